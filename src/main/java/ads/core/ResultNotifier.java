/*
 * A process-wide registry of ResultListener callbacks. getInstance lazily creates the single
 * notifier, and the listener list is static and guarded by synchronizing on the list itself.
 * notifyListeners passes the same result list to each registered listener, in the order they were
 * added.
 */
package ads.core;

import java.util.ArrayList;
import java.util.List;

public class ResultNotifier {
    private static final List<ResultListener> listeners = new ArrayList<>();
    private static volatile ResultNotifier instance;

    private ResultNotifier() {

    }

    public static ResultNotifier getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (ResultNotifier.class) {
                if (instance == null) {
                    instance = new ResultNotifier();
                }
            }
        }

        return instance;
    }

    /**
     * check and add to the list safely
     */
    public void addListener(ResultListener listener) {
        synchronized (listeners) {
            // The contains check, which is based on equals, keeps out duplicates, so a listener
            // registered twice still gets one callback per notification.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * remove from the list safely
     */
    public void removeListener(ResultListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * iterate and notify all listeners safely
     */
    public void notifyListeners(List<ResultData> resultList) {
        ArrayList<ResultListener> temp;
        synchronized (listeners) {
            // Callbacks run over a copy taken under the lock. Listeners can therefore add or
            // remove listeners inside onResults without a ConcurrentModificationException, and the
            // lock is not held while callbacks run. Such changes apply from the next notification.
            temp = new ArrayList<>(listeners);
        }

        for (ResultListener listener : temp) {
            listener.onResults(resultList);
        }
    }

    public interface ResultListener {
        void onResults(List<ResultData> resultList);
    }
}

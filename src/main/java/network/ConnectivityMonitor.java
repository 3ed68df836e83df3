/*
 * Eager singleton that keeps a list of listeners and pushes each boolean it is given to all of
 * them, synchronously, on the caller's thread.
 */
package network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the state of the network option (true: the alternate ad units are used) to the listeners that follow it.
 */
public class ConnectivityMonitor {

    private static final ConnectivityMonitor INSTANCE = new ConnectivityMonitor();
    /**
     * Copy-on-write, so a notify round iterates a snapshot; a listener added during a round is
     * first called on the next one.
     */
    private final List<ConnectivityListener> listeners = new CopyOnWriteArrayList<>();

    private ConnectivityMonitor() {
    }

    public static ConnectivityMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(ConnectivityListener listener) {
        // Null and duplicate listeners (by equals) are ignored; there is no removal, so a listener
        // stays registered for the life of the process.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyConnectivityChanged(boolean connected) {
        for (ConnectivityListener listener : listeners) {
            listener.onConnectivityChanged(connected);
        }
    }
}

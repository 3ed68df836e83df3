/*
 * Base for queued AsyncTasks that work on a shared JsonSource and report completion to one
 * TaskCallback. Subclasses compute a String in the background. onPostExecute, on the main thread,
 * passes it to notifyFinished, which subclasses override to publish first and then call super, so
 * the callback fires last.
 */
package ads.task;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class AsyncJsonTask extends AsyncTask {
    protected final JsonSource source;
    private TaskCallback callback;

    public AsyncJsonTask(JsonSource source) {
        this.source = source;
    }

    /**
     * The result is not used here. Without a callback the task ends silently, and a TaskQueue
     * waiting on it would not advance.
     */
    protected void notifyFinished(String result) {
        if (callback != null) {
            callback.onTaskComplete(this);
        }
    }

    public void execute(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyFinished((String) result);
    }

    public interface JsonSource {
        JSONObject getJson();

        void setJson(JSONObject json);
    }

    public interface TaskCallback {
        void onTaskComplete(AsyncJsonTask task);
    }
}

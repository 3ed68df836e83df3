/*
 * Runs AsyncJsonTasks strictly one after another. enqueue adds a task to a pending deque and
 * starts one only when none is running. Each task's completion callback clears the running slot
 * and starts the next, and the single-thread executor keeps background work on one thread.
 */
package ads.task;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements AsyncJsonTask.TaskCallback {
    private final ArrayDeque<AsyncJsonTask> pending = new ArrayDeque<>();
    private AsyncJsonTask running = null;
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);

    private void runNext() {
        running = pending.poll();
        if (running != null) {
            running.execute(executor);
        }
    }

    @Override
    public void onTaskComplete(AsyncJsonTask task) {
        // The finished task is not checked; any completion frees the slot.
        running = null;
        runNext();
    }

    public void enqueue(AsyncJsonTask task) {
        task.setCallback(this);
        pending.add(task);

        // A task added while another runs waits until that task's callback calls runNext.
        if (running == null) {
            runNext();
        }
    }
}

/*
 * Supplier interface that returns a Queue of T from getQueue.
 */
package app.queue;

import flow.Queue;

public interface QueueSupplier<T> {
    Queue<T> getQueue();
}

package flow;

/** A flow of items, handed out by app.queue.QueueSupplier. */
public interface Queue<T> {
}

package transport;

/** A pool of items, handed out by app.queue.PoolSupplier. */
public interface Pool<T> {
}

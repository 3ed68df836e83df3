package flow;

/** A flow of items, handed out by app.queue.ListSupplier. */
public interface Sequence<T> {
}

package flow;

/** A flow of items, handed out by app.queue.StreamSupplier. */
public interface Stream<T> {
}

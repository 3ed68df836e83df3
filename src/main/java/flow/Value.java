package flow;

/** A flow of items, handed out by app.queue.ValueSupplier. */
public interface Value<T> {
}

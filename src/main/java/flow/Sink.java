package flow;

/** A flow of items, handed out by app.queue.SinkSupplier. */
public interface Sink<T> {
}

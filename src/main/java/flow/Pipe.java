package flow;

/** A flow of items, handed out by app.queue.PipeSupplier. */
public interface Pipe<T> {
}

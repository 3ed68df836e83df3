package flow;

/** Receives the items of a flow; app.queue.Filter adds a test to it. */
public interface Receiver<T> {
}

package flow;

/** A source of a flow, handed out by app.queue.SourceSupplier. */
public interface Source {
}

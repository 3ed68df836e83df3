/*
 * Supplier interface that returns a Sink of T from getSink.
 */
package app.queue;

import flow.Sink;

public interface SinkSupplier<T> {
    Sink<T> getSink();
}

/*
 * Supplier interface that returns a Pipe of T from getPipe.
 */
package app.queue;

import flow.Pipe;

public interface PipeSupplier<T> {
    Pipe<T> getPipe();
}

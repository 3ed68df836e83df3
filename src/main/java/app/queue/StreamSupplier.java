/*
 * Supplier interface that returns a Stream of T from getStream.
 */
package app.queue;

import flow.Stream;

public interface StreamSupplier<T> {
    Stream<T> getStream();
}

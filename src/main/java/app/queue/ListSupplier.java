/*
 * Supplier interface that returns a Sequence of T from getList.
 */
package app.queue;

import flow.Sequence;

public interface ListSupplier<T> {
    Sequence<T> getList();
}

/*
 * Supplier interface that returns a Value of T from getValue.
 */
package app.queue;

import flow.Value;

public interface ValueSupplier<T> {
    Value<T> getValue();
}

/*
 * Supplier interface that returns an untyped Source from getSource.
 */
package app.queue;

import flow.Source;

public interface SourceSupplier {
    Source getSource();
}

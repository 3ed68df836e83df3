/*
 * Supplier interface that returns a Pool of T from getPool.
 */
package app.queue;

import transport.Pool;

public interface PoolSupplier<T> {
    Pool<T> getPool();
}

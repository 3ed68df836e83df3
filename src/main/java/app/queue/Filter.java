/*
 * Receiver that can also test whether a given item matches.
 */
package app.queue;

import flow.Receiver;

public interface Filter<T> extends Receiver<T> {
    boolean matches(T item);
}

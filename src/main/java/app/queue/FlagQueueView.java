/*
 * Flag queue that can also be released through Releasable.
 */
package app.queue;

import lifecycle.Releasable;

public interface FlagQueueView<T> extends Releasable, FlagQueue<T> {
}

/*
 * Narrows poll to declare no exception, though it may return null.
 */
package app.queue;

import androidx.annotation.Nullable;

public interface NullablePollQueue<T> extends BaseQueue<T> {
    @Override
    @Nullable
    T poll();
}

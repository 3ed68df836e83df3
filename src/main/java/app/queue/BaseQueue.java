/*
 * Queue contract: offer adds, poll may return null or throw, equalsElement compares two elements.
 */
package app.queue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BaseQueue<T> {
    boolean equalsElement(@NonNull T prev, @NonNull T next);

    void clear();

    boolean isEmpty();

    boolean offer(@NonNull T e);

    @Nullable
    T poll() throws Exception;
}

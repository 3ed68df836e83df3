package app.queue;

import annotations.Nullable;

public interface NullablePollQueue<T> extends BaseQueue<T> {
    @Override
    @Nullable
    T poll();
}

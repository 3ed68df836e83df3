/*
 * Ties a cancellation callback to its CancellationTokenSource. runAction runs the callback once
 * and then closes; close, also callable on its own, unregisters from the source and drops both
 * references. Both methods lock on the instance.
 */
package com.facebook.bolts;

import java.io.Closeable;

public final class CancellationTokenRegistration implements Closeable {
    private Runnable action;
    private boolean closed;
    private CancellationTokenSource tokenSource;

    public CancellationTokenRegistration(CancellationTokenSource tokenSource, Runnable action) {
        this.action = action;
        this.tokenSource = tokenSource;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (!this.closed) {
                this.closed = true;
                CancellationTokenSource source = this.tokenSource;
                if (source != null) {
                    source.unregister$facebook_core_release(this);
                }
                this.tokenSource = null;
                this.action = null;
            }
        }
    }

    public final void runAction$facebook_core_release() {
        synchronized (this) {
            // A closed registration throws IllegalStateException, so the action can never run
            // twice; the close call below re-enters the same lock, which Java monitors allow.
            throwIfClosed();
            Runnable action = this.action;
            if (action != null) {
                action.run();
            }
            close();
        }
    }

    private final void throwIfClosed() {
        if (!this.closed) {
            return;
        }
        throw new IllegalStateException("Object already closed");
    }
}

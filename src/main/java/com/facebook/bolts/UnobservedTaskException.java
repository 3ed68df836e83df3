/*
 * Runtime exception that wraps a cause passed to its constructor.
 */
package com.facebook.bolts;

public final class UnobservedTaskException extends RuntimeException {
    public UnobservedTaskException(Throwable cause) {
        super(cause);
    }
}

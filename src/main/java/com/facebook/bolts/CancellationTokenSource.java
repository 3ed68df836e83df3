/*
 * Declares one hook that takes a CancellationTokenRegistration; being package-private, it is
 * reachable only from com.facebook.bolts.
 */
package com.facebook.bolts;

/** The source of cancel registrations; a registration that is closed leaves it. */
public final class CancellationTokenSource {

    void unregister$facebook_core_release(CancellationTokenRegistration registration) {
    }
}

package com.facebook.bolts;

/** The source of cancel registrations; a registration that is closed leaves it. */
public final class CancellationTokenSource {

    void a(CancellationTokenRegistration registration) {
    }
}

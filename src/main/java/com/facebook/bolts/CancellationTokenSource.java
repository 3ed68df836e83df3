package com.facebook.bolts;

import java.util.ArrayList;
import java.util.List;

/** Holds the registered cancel actions; a registration that is closed leaves it. */
public final class CancellationTokenSource {
    private final List<CancellationTokenRegistration> registrations = new ArrayList<>();

    public CancellationTokenRegistration register(Runnable action) {
        CancellationTokenRegistration registration = new CancellationTokenRegistration(this, action);
        synchronized (this) {
            registrations.add(registration);
        }
        return registration;
    }

    void a(CancellationTokenRegistration registration) {
        synchronized (this) {
            registrations.remove(registration);
        }
    }
}

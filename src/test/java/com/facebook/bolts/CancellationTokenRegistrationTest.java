/*
 * Checks that a CancellationTokenRegistration runs its action at most once and refuses to run
 * after it is closed. After one run, a second run throws IllegalStateException without calling the
 * action again, and close may be called repeatedly.
 */
package com.facebook.bolts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CancellationTokenRegistrationTest {

    @Test
    public void actionRunsOnceAndTheRegistrationThenCloses() {
        AtomicInteger runs = new AtomicInteger();
        CancellationTokenRegistration registration = new CancellationTokenRegistration(new CancellationTokenSource(), runs::incrementAndGet);

        registration.runAction$facebook_core_release();

        assertEquals(1, runs.get());
        try {
            registration.runAction$facebook_core_release();
            fail();
        } catch (IllegalStateException expected) {
            // The failed second run did not call the action, so the count is still 1.
            assertEquals(1, runs.get());
        }
    }

    @Test
    public void closedRegistrationNeverRunsItsAction() {
        AtomicInteger runs = new AtomicInteger();
        CancellationTokenRegistration registration = new CancellationTokenRegistration(new CancellationTokenSource(), runs::incrementAndGet);

        registration.close();
        // A second close must not throw.
        registration.close();

        try {
            registration.runAction$facebook_core_release();
            fail();
        } catch (IllegalStateException expected) {
            // The run after close throws before the action is reached, so the counter stays 0.
            assertEquals(0, runs.get());
        }
    }
}

/*
 * Test helper that polls a condition from the test thread. It runs the Robolectric main looper
 * before each check so that posted Handler callbacks are delivered, and it fails the test if the
 * condition stays false.
 */
package com.norsabex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (replies arrive from the HTTP worker thread). */
public final class Await {

    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        // Fixed 15 second deadline: a condition that never holds ends in fail rather than a hung
        // test.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; later sleeps then return at once, so the loop spins
                // until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}

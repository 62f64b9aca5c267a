/*
 * Gives two ways to let work on background threads reach the main looper. waitFor drains the
 * looper and tests a condition every 20 ms, failing after 10 s. idle sleeps a fixed 300 ms and
 * then drains once.
 */
package com.jaldavan.daao;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Lets requests on io threads finish and their results reach the main looper. */
public final class TestUtil {
    private TestUtil() {
    }

    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Draining before the check means results posted since the last round count toward the
            // condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void idle() {
        try {
            // Sleeping first gives io threads time to post before the drain.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

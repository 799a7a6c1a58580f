package com.brabetro.bidewucustom.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the app's asynchronous work (server calls, main-looper posts) in Robolectric tests. */
public final class Await {

    private static final int STEPS = 200;
    private static final long STEP_MILLIS = 50;

    private Await() {
    }

    /** Idles the main looper and sleeps a little, until the condition holds; fails after about 10 s. */
    public static void until(BooleanSupplier condition) {
        // counted steps, not the clock: Robolectric's clock doesn't run by itself
        for (int i = 0; i < STEPS; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met within " + STEPS * STEP_MILLIS / 1000 + " s");
        }
    }
}

package com.ixlano.sisterforstudent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the stand-in server in-process, and waiting for the app's answers. */
public final class Support {
    private Support() {
    }

    /** The stand-in server, started once and reset to its seed data. */
    public static StubServer server() throws Exception {
        return StubServer.start();
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive there). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}

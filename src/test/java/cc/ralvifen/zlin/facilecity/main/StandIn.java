package cc.ralvifen.zlin.facilecity.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Test helper: the stand-in backend in this JVM, and waiting for its replies on the main looper. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in server once per JVM and points both generations of the app at it. */
    public static synchronized String start() {
        String url = System.getProperty("facilecity.baseUrl");
        if (url == null) {
            try {
                url = StandInServer.start(0).baseUrl();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("facilecity.baseUrl", url);
            System.setProperty("facilecity.oldBaseUrl", url);
        }
        return url;
    }

    /** Runs the main looper until the condition holds: replies come back on it from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

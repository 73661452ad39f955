package apps.weathermon.weatherapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The tests' main-looper runs and view look-ups. */
final class MainLooper {
    private MainLooper() {
    }

    /** Runs the main looper (Volley and the app deliver on it) until done, for 10 s at most. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // This uses wall-clock time, not looper time. Replies are produced off the main thread, so
        // the loop sleeps to let them reach the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checking again makes a timeout fail with "timed out" instead of returning quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper for a moment, for what should not happen. */
    static void settle() throws InterruptedException {
        // 30 rounds of 10 ms, about 300 ms, give a negative check time to be proven wrong. Nothing
        // is asserted here.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Material's SnackbarManager is a static singleton: a snackbar left showing would hold back later ones. */
    static void forgetSnackbars() throws ReflectiveOperationException {
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        // Setting the static field to null drops the manager along with any snackbar it holds.
        manager.set(null, null);
    }

    /**
     * A depth-first search that returns the first TextView whose whole text equals text, or null.
     * Hidden views match too.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

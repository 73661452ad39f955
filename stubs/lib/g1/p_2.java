// Stand-in for Play Core's internal Logger (Play Core 1.10; not served): a = info, b = error, e = debug.
package g1;

import android.util.Log;

import java.util.Locale;

public final class p_2 {
    private final String tag;

    public p_2(String tag) {
        this.tag = "PlayCore:" + tag;
    }

    public void a(String format, Object... args) {
        Log.i(tag, String.format(Locale.US, format, args));
    }

    public void b(String format, Object... args) {
        Log.e(tag, String.format(Locale.US, format, args));
    }

    public void e(String format, Object... args) {
        Log.d(tag, String.format(Locale.US, format, args));
    }
}

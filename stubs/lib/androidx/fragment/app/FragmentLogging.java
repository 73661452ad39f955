// Stand-in for public access to FragmentManager.isLoggingEnabled(int) (R8 name FragmentManager.I), which
// fragment 1.3.6 keeps package-private; this class is in the same package and calls it.
package androidx.fragment.app;

public final class FragmentLogging {
    private FragmentLogging() {
    }

    public static boolean isLoggingEnabled(int level) {
        return FragmentManager.isLoggingEnabled(level);
    }
}

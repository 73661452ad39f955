// Stand-in for kotlin.jvm.internal.Intrinsics.sanitizeStackTrace(Throwable, String), which kotlin-stdlib 1.5.30
// keeps package-private: drops the stack frames up to the last one of the named class.
package runtime;

import java.util.Arrays;

public final class Checks {
    private Checks() {
    }

    public static <T extends Throwable> T sanitizeStackTrace(String classNameToDrop, T throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
        return throwable;
    }
}

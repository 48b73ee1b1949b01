// Stand-in for kotlin.jvm.internal.Intrinsics' stack-trace trimming, which Kotlin keeps package-private.
package intrinsics;

import java.util.Arrays;

public final class NullChecks {
    /** Drops the frames up to and including the last one of className. */
    public static <T extends Throwable> T sanitizeStackTrace(String className, T throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}

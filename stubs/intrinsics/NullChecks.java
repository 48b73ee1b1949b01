// Stand-in for kotlin.jvm.internal.Intrinsics' null checks.
package intrinsics;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class NullChecks {
    /** Throws NullPointerException naming the expression when value is null. */
    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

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

/*
 * Small helpers for building error messages and for failing fast on a null parameter.
 */
package common.text;

import intrinsics.NullChecks;

public final class Checks {
    /**
     * Returns the StringBuilder instead of a String so callers can keep appending, as
     * getLongProperty does with the range.
     */
    public static StringBuilder buildMessage(String prefix, int value, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static void checkNotNullParam(int n, String parameterName) {
        // The check is on an int, so a value of 0 is what counts as null here.
        if (n == 0) {
            // Frame 0 is getStackTrace and frame 1 this method, so frame 2 is the caller.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
            String className = caller.getClassName();
            String methodName = caller.getMethodName();
            NullPointerException exception =
                    new NullPointerException("Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + parameterName);
            // The stack trace is cleaned using this class's name before the exception is thrown.
            NullChecks.sanitizeStackTrace(Checks.class.getName(), exception);
            throw exception;
        }
    }
}

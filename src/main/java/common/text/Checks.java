package common.text;

import intrinsics.NullChecks;

public final class Checks {
    /**
     * Returns the builder rather than a String so callers can append more. For example, ("radix ",
     * 10, " was") gives "radix 10 was".
     */
    public static StringBuilder buildMessage(String str, int i, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        return sb;
    }

    public static void checkNotNullParam(int n, String parameterName) {
        // Only zero counts as a null parameter.
        if (n == 0) {
            // The fixed index 4 depends on the call depth. Adding or removing a wrapper frame
            // would put the wrong method in the message.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
            String className = caller.getClassName();
            String methodName = caller.getMethodName();
            NullPointerException exception =
                    new NullPointerException("Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + parameterName);
            NullChecks.sanitizeStackTrace(NullChecks.class.getName(), exception);
            throw exception;
        }
    }
}

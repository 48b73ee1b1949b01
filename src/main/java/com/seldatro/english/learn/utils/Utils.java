/*
 * Small helpers: one maps a raw count onto a percentage, one formats it with a percent sign, and
 * one gives the current Unix time in seconds.
 */
package com.seldatro.english.learn.utils;

public class Utils {
    
    /**
     * Caps the input at 50 and doubles it, so 30 gives 60 and 70 gives 100. A negative input is
     * not clamped: -5 gives -10.
     */
    public static int progressCalculate(int rawProgress) {
        int progress;

        if (rawProgress > 50) rawProgress = 50;

        // 2 * rawProgress is already an int, so ceil leaves it unchanged.
        progress = (int) Math.ceil(2 * rawProgress);

        return progress;
    }

    public static String progressText(int progress) {
        return progress +  " %";
    }

    public static long getCurrentTimestamp() {
        // Integer division drops the milliseconds, so 1999 ms gives 1 second.
        return System.currentTimeMillis() / 1000L;
    }
}

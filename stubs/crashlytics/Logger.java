// Stand-in for the Crashlytics logger: writes its messages to android.util.Log under the Crashlytics tag.
package crashlytics;

import android.util.Log;

public final class Logger {

    public static final Logger instance = new Logger("FirebaseCrashlytics");

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void warn(String message, Throwable cause) {
        Log.w(tag, message, cause);
    }
}

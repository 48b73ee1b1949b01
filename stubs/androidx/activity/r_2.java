// Stand-in for the Crashlytics logger: writes its messages to android.util.Log under the Crashlytics tag.
package androidx.activity;

import android.util.Log;

public final class r_2 {

    public static final r_2 z = new r_2("FirebaseCrashlytics");

    private final String tag;

    private r_2(String tag) {
        this.tag = tag;
    }

    public void f(String message) {
        Log.d(tag, message);
    }

    public void q(String message, Throwable cause) {
        Log.w(tag, message, cause);
    }
}

// Stand-in for the ads SDK's service registry: only its error reporter.
package adservices;

import android.util.Log;

public final class AdServices {
    public static final AdServices instance = new AdServices();

    public final ErrorReporter errorReporter = new ErrorReporter();

    public static final class ErrorReporter {
        public void report(String where, Throwable error) {
            Log.e("Ads", "Error in " + where, error);
        }
    }
}

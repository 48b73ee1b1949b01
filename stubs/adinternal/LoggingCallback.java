// Stand-in for the ads SDK's future callback that logs the outcome.
package adinternal;

import android.util.Log;

import java.util.function.BiConsumer;

public class LoggingCallback implements BiConsumer<Object, Throwable> {
    private final String message;

    public LoggingCallback(String message) {
        this.message = message;
    }

    @Override
    public void accept(Object result, Throwable error) {
        if (error == null) {
            Log.d("Ads", message + " succeeded: " + result);
        } else {
            Log.e("Ads", message + " failed", error);
        }
    }
}

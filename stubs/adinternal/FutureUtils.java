// Stand-in for the ads SDK's future helpers.
package adinternal;

import java.util.concurrent.Executor;

public final class FutureUtils {
    /** Runs the callback on the executor once the future completes. */
    public static void addCallback(AdFuture future, LoggingCallback callback, Executor executor) {
        future.whenCompleteAsync(callback, executor);
    }
}

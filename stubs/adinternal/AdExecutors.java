// Stand-in for the ads SDK's background executor.
package adinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ad-executor");
        thread.setDaemon(true);
        return thread;
    });
}

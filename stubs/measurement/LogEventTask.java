// Stand-in for Firebase Analytics' log-event task: records one event with a copy of its parameters.
package measurement;

import android.os.Bundle;

public final class LogEventTask implements Runnable {

    private final MeasurementClient client;
    private final String name;
    private final Bundle params;

    /** origin and flag are taken for the caller's shape; the events recorded do not keep them. */
    public LogEventTask(MeasurementClient client, String origin, String name, Bundle params, boolean flag) {
        this.client = client;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        client.record(name, params == null ? new Bundle() : new Bundle(params));
    }
}

// Stand-in for the analytics connector: takes one listener per origin and returns its registration.
package crashlytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsConnector {

    private final Map<String, AnalyticsListener> listeners = new HashMap<>();

    /** Returns null when a listener is already registered for that origin. */
    public synchronized ListenerRegistration registerListener(String origin, AnalyticsListener listener) {
        if (listeners.containsKey(origin)) {
            return null;
        }
        listeners.put(origin, listener);
        return new ListenerRegistration(origin, listener);
    }
}

// Stand-in for Firebase Analytics' measurement client: runs each queued task and keeps the events logged.
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementClient {

    private final List<Event> events = new ArrayList<>();

    public void enqueue(LogEventTask task) {
        task.run();
    }

    synchronized void record(String name, Bundle params) {
        events.add(new Event(name, params));
    }

    /** The events logged so far, oldest first; a copy, so later events do not change it. */
    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}

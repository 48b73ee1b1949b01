// Stand-in for the analytics connector: takes one listener per origin and returns its registration.
package s6;

import java.util.HashMap;
import java.util.Map;

import x6.c_2;

public class a_2 {

    private final Map<String, c_2> listeners = new HashMap<>();

    /** Returns null when a listener is already registered for that origin. */
    public synchronized b_2 c(String origin, c_2 listener) {
        if (listeners.containsKey(origin)) {
            return null;
        }
        listeners.put(origin, listener);
        return new b_2(origin, listener);
    }
}

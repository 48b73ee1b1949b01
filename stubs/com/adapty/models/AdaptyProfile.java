// Stand-in for Adapty's profile model: the access levels the user holds, by id.
package com.adapty.models;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AdaptyProfile {

    private final Map<String, AccessLevel> accessLevels;

    public AdaptyProfile(Map<String, AccessLevel> accessLevels) {
        this.accessLevels = Collections.unmodifiableMap(new HashMap<>(accessLevels));
    }

    public Map<String, AccessLevel> getAccessLevels() {
        return accessLevels;
    }

    /**
     * Holds only the active flag; Adapty's AccessLevel also carries expiry details.
     */
    public static final class AccessLevel {
        private final boolean active;

        public AccessLevel(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }
    }
}

// Stand-in for the ads SDK's configuration holder: a map of flag values.
package adconfig;

import adinternal.AdFlags;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdConfig {
    public static final AdConfig instance = new AdConfig();

    public final Map<String, Object> flags = new ConcurrentHashMap<>();

    private AdConfig() {
        flags.put(AdFlags.caseInsensitiveRegex, Boolean.FALSE);
    }
}

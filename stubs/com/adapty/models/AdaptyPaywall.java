// Stand-in for Adapty's paywall model: what a placement shows, with its remote config as JSON text.
package com.adapty.models;

public final class AdaptyPaywall {

    private final String placementId;
    private final String name;
    private final String locale;
    private final String remoteConfigString;

    public AdaptyPaywall(String placementId, String name, String locale, String remoteConfigString) {
        this.placementId = placementId;
        this.name = name;
        this.locale = locale;
        this.remoteConfigString = remoteConfigString;
    }

    public String getId() {
        return placementId;
    }

    public String getName() {
        return name;
    }

    public String getLocale() {
        return locale;
    }

    public String getRemoteConfigString() {
        return remoteConfigString;
    }
}

// Stand-in for Firebase Analytics: one instance per process, whose client records the events it is given.
package com.google.firebase.analytics;

import android.content.Context;

import measurement.MeasurementClient;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public final MeasurementClient measurementClient;

    private FirebaseAnalytics() {
        measurementClient = new MeasurementClient();
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}

/*
 * Sends named analytics events through the app-wide measurement client, taken from
 * MainApplication, by queueing a LogEventTask on that client instead of logging straight away.
 */
package com.seldatro.english.learn.utils;

import android.os.Bundle;

import com.seldatro.english.learn.MainApplication;

import measurement.LogEventTask;
import measurement.MeasurementClient;

public class EventLogger {

    /**
     * Overload for events with no parameters; it passes a new empty Bundle, so the task never gets
     * a null bundle from this path.
     */
    public static void logEvent(String eventName) {
        logEvent(eventName, new Bundle());
    }

    public static void logEvent(String eventName, Bundle bundle) {
        // The client is fetched again on every call, so MainApplication's analytics instance must
        // be set before any event is logged.
        MeasurementClient client = MainApplication.getFirebaseAnalytics().measurementClient;

        client.enqueue(new LogEventTask(client, null, eventName, bundle, false));
    }
}

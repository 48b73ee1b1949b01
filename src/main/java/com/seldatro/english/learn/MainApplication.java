/*
 * Activates the Adapty SDK with the application context at app start, then caches a
 * FirebaseAnalytics instance that getFirebaseAnalytics returns; that getter returns null until
 * onCreate has run.
 */
package com.seldatro.english.learn;

import android.app.Application;

import com.adapty.Adapty;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainApplication extends Application {

    private static FirebaseAnalytics mFirebaseAnalytics;
    public static FirebaseAnalytics getFirebaseAnalytics(){
        return mFirebaseAnalytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Adapty.activate(
                getApplicationContext(),
                "YOUR_ADAPTY_PUBLIC_SDK_KEY"
        );
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}

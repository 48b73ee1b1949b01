package com.seldatro.english.learn;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.r_2;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.Observer;

import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ResultCallback;
import com.seldatro.english.learn.ui.HomeFragment;
import com.seldatro.english.learn.ui.PaywallFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import m4.b1_2;
import m4.tt0;

import t7.a_2;
import t7.b_2;

import x6.c_2;

/**
 * Shared callback implementation; callbackId selects which target and handler a callback goes to.
 */
public final class CallbackDispatcher implements ResultCallback, InputConnectionCompat.OnCommitContentListener, a_2.a_3, Observer {

    public final int callbackId;
    public final Object target;

    /** Registers the Crashlytics analytics listener once the analytics connector becomes available. */
    @Override
    public void a(b_2 provider) {
        x6.b_2 analyticsProxy = (x6.b_2) target;
        r_2 logger = r_2.z;
        logger.f("AnalyticsConnector now available.");
        s6.a_2 analyticsConnector = (s6.a_2) provider.get();
        tt0 eventLogger = new tt0(6, analyticsConnector);
        c_2 listener = new c_2();
        // The "clx" origin is tried first and "crash" only as a fallback; null from both is
        // treated as a listener already being registered.
        s6.b_2 registration = analyticsConnector.c("clx", listener);
        if (registration == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                        null);
            }
            registration = analyticsConnector.c("crash", listener);
            if (registration != null) {
                Log.w("FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null);
            }
        }
        if (registration != null) {
            logger.f("Registered Firebase Analytics listener.");
            b1_2 breadcrumbReceiver = new b1_2();
            z6.c_2 eventReceiver = new z6.c_2(eventLogger, TimeUnit.MILLISECONDS);
            // The lock is held while every entry of the proxy's list is passed to the new receiver
            // and all four fields are set, so the copy and the swap happen as one step.
            synchronized (analyticsProxy) {
                for (a7.a_2 breadcrumbHandler : (ArrayList<a7.a_2>) analyticsProxy.c) {
                    breadcrumbReceiver.m(breadcrumbHandler);
                }
                listener.b = breadcrumbReceiver;
                listener.a = eventReceiver;
                analyticsProxy.b = breadcrumbReceiver;
                analyticsProxy.a = eventReceiver;
            }
        } else {
            logger.q("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    /** Forwards content committed by an input method to the target view. */
    public boolean onCommitContent(InputContentInfoCompat contentInfoCompat, int flags, Bundle opts) {
        View view = (View) target;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        // On API 25 and up with flag bit 1 set, the permission request must succeed first; if it
        // fails, nothing is inserted and false is returned.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                contentInfoCompat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return handled;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) contentInfoCompat.unwrap();
            // The caller's Bundle is copied rather than modified; a null Bundle becomes an empty
            // one.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clip = new ClipData(contentInfoCompat.getDescription(), new ClipData.Item(contentInfoCompat.getContentUri()));
        ContentInfoCompat.Builder builder;
        if (sdkInt >= 31) {
            builder = new ContentInfoCompat.Builder(clip, 2);
        } else {
            builder = new ContentInfoCompat.Builder(clip, 2);
        }
        builder.setLinkUri(contentInfoCompat.getLinkUri());
        builder.setExtras(opts);
        // Only a null remainder, meaning the view consumed all of the content, counts as handled.
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            handled = true;
        }
        return handled;
    }

    @Override
    public void onChanged(Object value) {
        // Id 2 goes to MainActivity; every other id goes to HomeFragment. The target must match
        // that type and value must be a Boolean, or the cast throws ClassCastException.
        switch (callbackId) {
            case 2:
                MainActivity.onRestoringFinished((MainActivity) target, (Boolean) value);
                break;
            default:
                ((HomeFragment) target).onSubscribedChanged((Boolean) value);
                break;
        }
    }

    @Override
    public void onResult(Object result) {
        // Id 0 goes to MainActivity; every other id goes to PaywallFragment, so an unexpected id
        // ends in a ClassCastException when the target is not a PaywallFragment.
        switch (callbackId) {
            case 0 : MainActivity.onSubscriptionChecked((MainActivity) target, (AdaptyResult) result);
                break;
            default : ((PaywallFragment) target).handleProductsResult((AdaptyResult) result);
                break;
        }
    }

    public CallbackDispatcher(int callbackId, Object target) {
        this.callbackId = callbackId;
        this.target = target;
    }
}

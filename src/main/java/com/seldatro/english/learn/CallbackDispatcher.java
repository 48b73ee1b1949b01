/*
 * Routes callbacks from several libraries through one class. Each instance pairs an integer id
 * with a target object, and each interface method casts that target to the type it needs. handle
 * links Crashlytics to the analytics connector once the connector arrives. onCommitContent passes
 * input-method content on to a view. onChanged and onResult use callbackId to choose between
 * MainActivity and a fragment. The id and the target must match the interface that is used, or the
 * cast throws ClassCastException.
 */
package com.seldatro.english.learn;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.Observer;

import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ResultCallback;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.seldatro.english.learn.ui.HomeFragment;
import com.seldatro.english.learn.ui.PaywallFragment;

import crashlytics.AnalyticsConnector;
import crashlytics.AnalyticsDeferredProxy;
import crashlytics.AnalyticsListener;
import crashlytics.BreadcrumbHandler;
import crashlytics.BreadcrumbReceiver;
import crashlytics.EventReceiver;
import crashlytics.ListenerRegistration;
import crashlytics.Logger;
import crashlytics.OriginEventLogger;

import java.util.concurrent.TimeUnit;

/**
 * Shared callback implementation; callbackId selects which target and handler a callback goes to.
 */
public final class CallbackDispatcher implements ResultCallback, InputConnectionCompat.OnCommitContentListener, Deferred.DeferredHandler, Observer {

    /**
     * Only onChanged (2 or any other value) and onResult (0 or any other value) read this id;
     * handle and onCommitContent ignore it.
     */
    public final int callbackId;
    /**
     * Each method casts this differently: to AnalyticsDeferredProxy, View, MainActivity,
     * HomeFragment or PaywallFragment.
     */
    public final Object target;

    /** Registers the Crashlytics analytics listener once the analytics connector becomes available. */
    @Override
    public void handle(Provider provider) {
        // The proxy's monitor guards its pending breadcrumb handlers and the receivers set further
        // down.
        AnalyticsDeferredProxy analyticsProxy = (AnalyticsDeferredProxy) target;
        Logger logger = Logger.instance;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) provider.get();
        // The same eventLogger is later wrapped by the EventReceiver, so logged events go through
        // the connector that just became available.
        OriginEventLogger eventLogger = new OriginEventLogger(6, analyticsConnector);
        AnalyticsListener listener = new AnalyticsListener();
        // The "clx" origin is tried first; a null registration means the listener was not attached
        // under that origin.
        ListenerRegistration registration = analyticsConnector.registerListener("clx", listener);
        if (registration == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                        null);
            }
            // Falls back to the "crash" origin; if this succeeds, the warning below asks for a
            // newer Analytics SDK.
            registration = analyticsConnector.registerListener("crash", listener);
            if (registration != null) {
                Log.w("FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null);
            }
        }
        if (registration != null) {
            logger.debug("Registered Firebase Analytics listener.");
            BreadcrumbReceiver breadcrumbReceiver = new BreadcrumbReceiver();
            EventReceiver eventReceiver = new EventReceiver(eventLogger, TimeUnit.MILLISECONDS);
            // Holding the proxy's lock makes copying the queued handlers and publishing both
            // receivers one step for any other code that locks the proxy.
            synchronized (analyticsProxy) {
                for (BreadcrumbHandler breadcrumbHandler : analyticsProxy.pendingBreadcrumbHandlers) {
                    breadcrumbReceiver.registerBreadcrumbHandler(breadcrumbHandler);
                }
                listener.breadcrumbReceiver = breadcrumbReceiver;
                listener.eventReceiver = eventReceiver;
                analyticsProxy.breadcrumbReceiver = breadcrumbReceiver;
                analyticsProxy.eventReceiver = eventReceiver;
            }
        } else {
            // Reached only when both the "clx" and the "crash" registrations returned null.
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    /** Forwards content committed by an input method to the target view. */
    public boolean onCommitContent(InputContentInfoCompat contentInfoCompat, int flags, Bundle opts) {
        View view = (View) target;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        // On API 25 and up with INPUT_CONTENT_GRANT_READ_URI_PERMISSION set, the permission request
        // must succeed first; if it fails, nothing is inserted and false is returned.
        if (sdkInt >= Build.VERSION_CODES.N_MR1
                && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                // A thrown exception here causes an early return of false, and nothing is
                // delivered to the view.
                contentInfoCompat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return handled;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) contentInfoCompat.unwrap();
            // The caller's bundle is copied, not changed; a null bundle becomes a new empty one
            // before the content info is added.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        // Wraps the single content URI in a one-item ClipData that uses the info's description.
        ClipData clip = new ClipData(contentInfoCompat.getDescription(), new ClipData.Item(contentInfoCompat.getContentUri()));
        // The builder picks its implementation for the API level itself.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(contentInfoCompat.getLinkUri());
        builder.setExtras(opts);
        // performReceiveContent returns whatever part of the content was not consumed; null means
        // the view took all of it, so the result is true.
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            handled = true;
        }
        return handled;
    }

    @Override
    public void onChanged(Object value) {
        // For example, id 2 with true calls MainActivity.onRestoringFinished(activity, true); id 0
        // or any other id goes to HomeFragment instead.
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
        // Id 0 goes to MainActivity's subscription check; every other id goes to PaywallFragment's
        // products handler.
        switch (callbackId) {
            case 0 : MainActivity.onSubscriptionChecked((MainActivity) target, (AdaptyResult) result);
                break;
            default : ((PaywallFragment) target).handleProductsResult((AdaptyResult) result);
                break;
        }
    }

    /**
     * Choose the id to suit the target's class and the interface the instance is registered as.
     */
    public CallbackDispatcher(int callbackId, Object target) {
        this.callbackId = callbackId;
        this.target = target;
    }
}

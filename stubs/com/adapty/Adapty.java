// Stand-in for the Adapty billing SDK: answers unpaid unless a test registers a paywall or lets purchases through.
package com.adapty;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Adapty {

    private static final String ACCESS_LEVEL = "premium";
    private static final Map<String, AdaptyPaywall> paywalls = new HashMap<>();
    private static final Map<AdaptyPaywall, List<AdaptyPaywallProduct>> products = new HashMap<>();
    private static String sdkKey;
    private static boolean purchasesGoThrough;
    private static boolean purchased;

    public static synchronized void activate(Context context, String key) {
        if (context == null || key == null || key.isEmpty()) {
            throw new IllegalArgumentException("activate needs a context and an SDK key");
        }
        sdkKey = key;
    }

    /** The locale is not matched: the paywall registered for the placement answers in its own. */
    public static synchronized void getPaywall(String placementId, String locale,
            ResultCallback<AdaptyResult<AdaptyPaywall>> callback) {
        AdaptyPaywall paywall = paywalls.get(placementId);
        deliver(callback, paywall != null ? success(paywall)
                : error("No paywall for placement " + placementId));
    }

    public static synchronized void getPaywallProducts(AdaptyPaywall paywall,
            ResultCallback<AdaptyResult<List<AdaptyPaywallProduct>>> callback) {
        List<AdaptyPaywallProduct> list = products.get(paywall);
        deliver(callback, list != null ? success(new ArrayList<>(list))
                : error("Paywall was not loaded from Adapty"));
    }

    public static synchronized void getProfile(ResultCallback<AdaptyResult<AdaptyProfile>> callback) {
        deliver(callback, success(profile()));
    }

    public static synchronized void makePurchase(Activity activity, AdaptyPaywallProduct product,
            ResultCallback<AdaptyResult<AdaptyProfile>> callback) {
        boolean known = false;
        for (List<AdaptyPaywallProduct> list : products.values()) {
            known |= list.contains(product);
        }
        if (activity == null || !known) {
            deliver(callback, error("Unknown product or no activity"));
        } else if (!purchasesGoThrough || sdkKey == null) {
            deliver(callback, error("Purchase of " + product.getVendorProductId() + " did not go through"));
        } else {
            purchased = true;
            deliver(callback, success(profile()));
        }
    }

    public static synchronized void restorePurchases(ResultCallback<AdaptyResult<AdaptyProfile>> callback) {
        deliver(callback, success(profile()));
    }

    /** Test only: makes getPaywall answer this paywall for its placement id, with these products. */
    public static synchronized void registerPaywall(AdaptyPaywall paywall, List<AdaptyPaywallProduct> list) {
        products.remove(paywalls.put(paywall.getId(), paywall));
        products.put(paywall, new ArrayList<>(list));
    }

    /** Test only: lets purchases of registered products succeed (true) or fail (false, the default). */
    public static synchronized void setPurchasesGoThrough(boolean goThrough) {
        purchasesGoThrough = goThrough;
    }

    /** Test only: forgets paywalls, purchases and activate, as on a fresh install. */
    public static synchronized void reset() {
        paywalls.clear();
        products.clear();
        sdkKey = null;
        purchasesGoThrough = false;
        purchased = false;
    }

    private static AdaptyProfile profile() {
        return new AdaptyProfile(Collections.singletonMap(ACCESS_LEVEL, new AdaptyProfile.AccessLevel(purchased)));
    }

    private static <T> AdaptyResult<T> success(T value) {
        return new AdaptyResult.Success<>(value);
    }

    private static <T> AdaptyResult<T> error(String message) {
        return new AdaptyResult.Error<>(new AdaptyError(message));
    }

    /** Posts the result to the main looper; before activate every call answers an Error. */
    private static <T> void deliver(ResultCallback<AdaptyResult<T>> callback, AdaptyResult<T> result) {
        AdaptyResult<T> answer = sdkKey != null ? result : error("Adapty was not activated");
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(answer));
    }
}

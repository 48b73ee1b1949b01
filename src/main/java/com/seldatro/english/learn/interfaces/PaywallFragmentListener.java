/*
 * Callbacks for paywall outcomes: the product list failing to fetch, a restore result, and a
 * subscription.
 */
package com.seldatro.english.learn.interfaces;

public interface PaywallFragmentListener {

    void productListFailedToFetch();

    void restored(boolean isRestored);

    void subscribed();
}

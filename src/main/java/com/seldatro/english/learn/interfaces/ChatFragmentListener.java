/*
 * Callbacks for an answer that is ready to use and for subscription status changes.
 */
package com.seldatro.english.learn.interfaces;

import android.app.Activity;

public interface ChatFragmentListener {

    void answerReadyToUse(Activity activity);

    void subscribeStatusUpdated(boolean isSubscribed);
}

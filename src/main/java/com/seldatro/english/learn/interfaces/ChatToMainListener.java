/*
 * Callbacks asking the host to show an answer, or an interstitial if one is ready.
 */
package com.seldatro.english.learn.interfaces;

public interface ChatToMainListener {

    void answerToShow();

    void showInterstitialIfReady();
}

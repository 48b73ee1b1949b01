/*
 * Holds the chat screen's observable waiting state: a flag that starts false and a counter that
 * starts at 0.
 */
package com.seldatro.english.learn.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ChatViewModel extends ViewModel {

    public final MutableLiveData<Boolean> isWaiting = new MutableLiveData<Boolean>(false);
    public final MutableLiveData<Integer> waitingCounter = new MutableLiveData<Integer>(0);
}

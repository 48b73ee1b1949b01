/*
 * Observable state for the paywall: the product list, null until it is posted, and the free-trial
 * caption, empty at first.
 */
package com.seldatro.english.learn.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.adapty.models.AdaptyPaywallProduct;

import java.util.List;

public class PaywallViewModel extends ViewModel {

    public final MutableLiveData<List<AdaptyPaywallProduct>> products = new MutableLiveData<List<AdaptyPaywallProduct>>(null);

    public final MutableLiveData<String> freeTrialText = new MutableLiveData<String>("");
}

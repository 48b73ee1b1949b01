/*
 * Shared observable state for the main screens: subscription and restore status, speaker and
 * grammar-fix switches, the product being bought, text queued for speech, the language choices and
 * the active language, bot level, paywall banner text and support link. Each field is a
 * MutableLiveData with a starting value, so observers get that value before anything is posted.
 */
package com.seldatro.english.learn.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.adapty.models.AdaptyPaywallProduct;
import com.seldatro.english.learn.dto.BotLevel;
import com.seldatro.english.learn.dto.SupportURL;

public class MainViewModel extends ViewModel {
    /**
     * Starts as subscribed, so anything gated on it treats the user as subscribed until a later
     * value is posted.
     */
    public final MutableLiveData<Boolean> isSubscribed = new MutableLiveData<Boolean>(true);
    public final MutableLiveData<Boolean> isGrammarFixEnabled = new MutableLiveData<Boolean>(true);
    public final MutableLiveData<Boolean> isRestoring = new MutableLiveData<Boolean>(false);
    public final MutableLiveData<Boolean> isSpeakerActive = new MutableLiveData<Boolean>(false);
    /**
     * Null means no purchase is in progress; the same goes for textToSpeech meaning nothing to
     * speak.
     */
    public final MutableLiveData<AdaptyPaywallProduct> purchasingPackage = new MutableLiveData<AdaptyPaywallProduct>(null);
    public final MutableLiveData<String> textToSpeech = new MutableLiveData<String>(null);
    /**
     * This array and languageCodes are parallel: index 0 pairs "French" with "fr" and index 1
     * pairs "Türkçe" with "tr", so the two must be kept the same length and order.
     */
    public final MutableLiveData<String[]> languageNames = new MutableLiveData<String[]>(new String[]{
      "French",
      "Türkçe"
    });
    public final MutableLiveData<String[]> languageCodes = new MutableLiveData<String[]>(new String[]{
      "fr",
      "tr"
    });
    /**
     * Empty until a language is chosen, matching the empty default that
     * SharedPreferencesDataSource returns for the language code.
     */
    public final MutableLiveData<String> activeLangCode = new MutableLiveData<String>("");
    public final MutableLiveData<String> activeLangName = new MutableLiveData<String>("");
    /**
     * Starts as a placeholder BotLevel built from false and two empty strings, rather than null.
     */
    public final MutableLiveData<BotLevel> activeBotLevel = new MutableLiveData<BotLevel>(new BotLevel(false, "", ""));
    public final MutableLiveData<String> paywall_banner_text = new MutableLiveData<String>("Release all power of AI");
    public final MutableLiveData<SupportURL> supportURL = new MutableLiveData<SupportURL>(null);
}

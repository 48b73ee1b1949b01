package com.seldatro.english.learn;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.adapty.Adapty;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyResult;
import com.seldatro.english.learn.api.RetrofitClient;
import com.seldatro.english.learn.dto.BotLevel;
import com.seldatro.english.learn.dto.SupportURL;
import com.seldatro.english.learn.interfaces.ChatFragmentListener;
import com.seldatro.english.learn.interfaces.ChatToMainListener;
import com.seldatro.english.learn.ui.HomeFragment;
import com.seldatro.english.learn.utils.SharedPreferencesDataSource;
import com.seldatro.english.learn.viewmodels.MainViewModel;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ads.InterstitialAd;

/**
 * Hosts the screens in fragmentContainerView, starting with HomeFragment. It keeps the settings and
 * the subscription state in MainViewModel, buys and restores through billing, speaks the bot's
 * replies and shows an interstitial between messages for unsubscribed users.
 */
public class MainActivity extends AppCompatActivity implements ChatToMainListener {

    private static final String TAG = "chat_ma";
    /**
     * Prompts of the bot levels, in the order of level_name_0..3. Index 0 is no level.
     */
    public static String[] promptLevels = new String[]{
            "",
            "Answer as to a beginner: short sentences and simple, everyday words.",
            "Answer as to an intermediate learner: natural sentences of everyday English.",
            "Answer as to an advanced learner: rich vocabulary and idioms."
    };
    private static final int[] levelNames = new int[]{
            R.string.level_name_0, R.string.level_name_1, R.string.level_name_2, R.string.level_name_3
    };
    /**
     * The open chat, if any; ChatFragment sets and clears it.
     */
    public ChatFragmentListener chatFragmentListener;
    private MainViewModel mainViewModel;
    private TextToSpeech textToSpeech;
    private InterstitialAd interstitialAd;
    private boolean isInterstitialShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen reads the settings, so they are ready before any is shown.
        SharedPreferencesDataSource preferences = SharedPreferencesDataSource.getInstance();
        preferences.init(this);
        RetrofitClient.init(this);
        setContentView(R.layout.activity_main);

        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mainViewModel.isSpeakerActive.setValue(preferences.getIsSpeakerActive());
        mainViewModel.isGrammarFixEnabled.setValue(preferences.getGrammarFix());
        for (int i = 0; i < promptLevels.length; i++) {
            if (promptLevels[i].equals(preferences.getBotLevel())) {
                mainViewModel.activeBotLevel.setValue(
                        new BotLevel(i != 0, promptLevels[i], getString(levelNames[i])));
                break;
            }
        }
        mainViewModel.supportURL.setValue(readSupportURL());

        mainViewModel.isSubscribed.observe(this, isSubscribed -> {
            if (chatFragmentListener != null)
                chatFragmentListener.subscribeStatusUpdated(isSubscribed);
        });
        mainViewModel.isRestoring.observe(this, new CallbackDispatcher(2, this));
        mainViewModel.purchasingPackage.observe(this, this::purchase);
        mainViewModel.textToSpeech.observe(this, this::speak);
        // Leaving a screen, by the back key too, clears pending speech as the chat's back button does.
        getSupportFragmentManager().addOnBackStackChangedListener(
                () -> mainViewModel.textToSpeech.setValue(null));

        textToSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) textToSpeech.setLanguage(Locale.US);
        });
        Adapty.getProfile(new CallbackDispatcher(0, this));
        loadInterstitial();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainerView, new HomeFragment(), "chat_hf")
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Publishes the subscription state from the billing profile; an error leaves the app
     * unsubscribed.
     */
    public static void onSubscriptionChecked(MainActivity activity, AdaptyResult result) {
        if (result instanceof AdaptyResult.Success) {
            AdaptyProfile profile = ((AdaptyResult.Success<AdaptyProfile>) result).getValue();
            activity.mainViewModel.isSubscribed.setValue(hasAccess(profile));
        } else {
            Log.d(TAG, "profile check failed");
            activity.mainViewModel.isSubscribed.setValue(false);
        }
    }

    /**
     * Restores through billing when isRestoring turns true, publishes what it finds and clears
     * isRestoring.
     */
    public static void onRestoringFinished(MainActivity activity, Boolean isRestoring) {
        if (!isRestoring) return;
        Adapty.restorePurchases(result -> {
            if (result instanceof AdaptyResult.Success) {
                AdaptyProfile profile = ((AdaptyResult.Success<AdaptyProfile>) result).getValue();
                activity.mainViewModel.isSubscribed.setValue(hasAccess(profile));
            }
            activity.mainViewModel.isRestoring.setValue(false);
        });
    }

    private static boolean hasAccess(AdaptyProfile profile) {
        AdaptyProfile.AccessLevel premium = profile.getAccessLevels().get("premium");
        return premium != null && premium.isActive();
    }

    /**
     * The package is taken once: it is cleared before billing answers, so it is not bought again
     * when the screen is rebuilt.
     */
    private void purchase(AdaptyPaywallProduct product) {
        if (product == null) return;
        mainViewModel.purchasingPackage.setValue(null);
        Adapty.makePurchase(this, product, result -> {
            if (result instanceof AdaptyResult.Success) {
                AdaptyProfile profile = ((AdaptyResult.Success<AdaptyProfile>) result).getValue();
                mainViewModel.isSubscribed.setValue(hasAccess(profile));
            } else {
                Log.d(TAG, "purchase failed");
            }
        });
    }

    private void speak(String text) {
        if (text == null) {
            textToSpeech.stop();
        } else {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "answer");
        }
    }

    /**
     * The support links come from the remote settings defaults; a missing link stays null.
     */
    private SupportURL readSupportURL() {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = getResources().getXml(R.xml.remote_config_defaults)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("key".equals(parser.getName())) {
                    key = parser.nextText().trim();
                } else if ("value".equals(parser.getName())) {
                    values.put(key, parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "remote config defaults not read", e);
        }
        return new SupportURL(values.get("support_telegram"), values.get("support_whatsapp"));
    }

    private void loadInterstitial() {
        InterstitialAd.load(this, getString(R.string.inter_test), ad -> interstitialAd = ad);
    }

    /**
     * Hands the held reply to the open chat, unless an interstitial is showing: then it follows
     * when the ad closes.
     */
    @Override
    public void answerToShow() {
        if (!isInterstitialShowing && chatFragmentListener != null)
            chatFragmentListener.answerReadyToUse(this);
    }

    /**
     * Unsubscribed users see the loaded interstitial; the next one loads after it closes.
     */
    @Override
    public void showInterstitialIfReady() {
        if (!Boolean.FALSE.equals(mainViewModel.isSubscribed.getValue()) || interstitialAd == null)
            return;
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        isInterstitialShowing = true;
        ad.show(this, () -> {
            isInterstitialShowing = false;
            loadInterstitial();
            answerToShow();
        });
    }
}

package com.seldatro.english.learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.adapty.Adapty;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProductDiscountPhase;
import com.adapty.models.AdaptyProductSubscriptionDetails;
import com.adapty.utils.ImmutableList;
import com.seldatro.english.learn.db.AppMessageDatabase;
import com.seldatro.english.learn.utils.SharedPreferencesDataSource;
import com.seldatro.english.learn.viewmodels.MainViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import chatapi.ChatApiServer;

/**
 * Starts the app as its launcher does, with the chat API stand-in running on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Starts the chat API stand-in unless another test (or another run on this machine) serves it. */
    @Before
    public void serveChatApi() {
        try {
            ChatApiServer.start(ChatApiServer.DEFAULT_PORT);
        } catch (IOException alreadyRunning) {
            // Served already.
        }
    }

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a language as a user who picked it earlier. */
    protected void chooseLanguage(String code, String name) {
        SharedPreferencesDataSource.getInstance().init(app());
        SharedPreferencesDataSource.getInstance().setLangCode(code);
        SharedPreferencesDataSource.getInstance().setLangName(name);
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Closes the app and starts it again, keeping its stored data. */
    protected MainActivity restart() {
        controller.pause().stop().destroy();
        return launch();
    }

    protected MainViewModel viewModel() {
        return new ViewModelProvider(activity).get(MainViewModel.class);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for replies of the chat API stand-in, which come back on the main looper, and lets the
     * main looper's clock run as long (the typing of a reply, for one).
     */
    protected void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        idle();
    }

    protected Fragment shown(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    /** The row views a RecyclerView shows, laid out at a phone's size. */
    protected List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View[] views = new View[list.getChildCount()];
        for (int i = 0; i < views.length; i++) views[i] = list.getChildAt(i);
        return Arrays.asList(views);
    }

    /** A paywall with products registered in the billing stand-in: the first has a free trial. */
    protected List<AdaptyPaywallProduct> registerPaywall(int count, String remoteConfig) {
        AdaptyPaywallProduct[] products = new AdaptyPaywallProduct[count];
        for (int i = 0; i < count; i++) {
            List<AdaptyProductDiscountPhase> phases = i == 0
                    ? Collections.singletonList(new AdaptyProductDiscountPhase(AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL))
                    : Collections.emptyList();
            products[i] = new AdaptyPaywallProduct("pack" + i, new AdaptyPaywallProduct.Price("$" + (i + 1) + ".99"),
                    new AdaptyProductSubscriptionDetails(i == 0 ? "week" : "month " + i, new ImmutableList<>(phases)));
        }
        Adapty.registerPaywall(new AdaptyPaywall("first_placement", "main", "en", remoteConfig), Arrays.asList(products));
        return Arrays.asList(products);
    }

    /** A purchase that the billing stand-in lets through, made before the app starts. */
    protected void subscribeInBilling() {
        AdaptyPaywallProduct product = registerPaywall(1, "{}").get(0);
        Adapty.setPurchasesGoThrough(true);
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        Adapty.makePurchase(store, product, result -> { });
        idle();
    }

    @After
    public void closeApp() {
        AppMessageDatabase.getInstance(app()).close();
        Adapty.reset();
    }
}

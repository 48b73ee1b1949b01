/*
 * Drives the paywall screen, purchase and restore, and the subscription state read at start,
 * through the Adapty billing class and the shared view model. Before launch() a test sets billing
 * up with registerPaywall(productCount, remoteConfigJson), Adapty.setPurchasesGoThrough,
 * Adapty.reset or subscribeInBilling. The results are read from viewModel().isSubscribed and
 * isRestoring, from the paywall's views, and from the gates that depend on the subscription: the
 * grammar switch and go-paywall row in settings, and the banner in chat. The last tests cover the
 * paywall that opens by itself on a restart, when a language is stored and the user is not
 * subscribed.
 */
package com.seldatro.english.learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.adapty.Adapty;
import com.seldatro.english.learn.AppTestBase;
import com.seldatro.english.learn.MainApplication;
import com.seldatro.english.learn.R;
import com.seldatro.english.learn.databinding.FragmentChatBinding;
import com.seldatro.english.learn.databinding.FragmentPaywallBinding;
import com.seldatro.english.learn.databinding.FragmentSettingsBinding;
import com.seldatro.english.learn.databinding.PaywallFeatureItemBinding;
import com.seldatro.english.learn.utils.SharedPreferencesDataSource;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import measurement.MeasurementClient;

/** The paywall, restore, the subscription state at start and the automatic paywall. */
public class PaywallFragmentTest extends AppTestBase {

    /**
     * Goes from the home fragment ("chat_hf") to settings through the settings icon, and binds the
     * fragment shown under "chat_sett".
     */
    private FragmentSettingsBinding openSettings() {
        click(((HomeFragment) shown("chat_hf")).binding.ivSettingsBtn);
        return FragmentSettingsBinding.bind(shown("chat_sett").requireView());
    }

    /**
     * Reaches the paywall from settings, so closing the paywall is expected to show settings
     * again.
     */
    private FragmentPaywallBinding openPaywall() {
        click(openSettings().btnSettGoPaywall);
        return paywall();
    }

    private FragmentPaywallBinding paywall() {
        // Fails if no fragment is shown under PaywallFragment.TAG.
        return FragmentPaywallBinding.bind(shown(PaywallFragment.TAG).requireView());
    }

    private String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void paywallShowsThreeProductsFreeTrialAndBuysThroughBilling() {
        chooseLanguage("fr", "French");
        registerPaywall(4, "{\"free_trial\":\"7 days free\"}");
        launch();
        FragmentPaywallBinding pw = openPaywall();
        assertEquals("$1.99 / week", text(pw.pack1));
        assertEquals("$2.99 / month 1", text(pw.pack2));
        assertEquals("$3.99 / month 2", text(pw.pack3));
        assertEquals(View.VISIBLE, pw.pack3.getVisibility());
        assertTrue(pw.pack1.isChecked());
        assertEquals("7 days free", text(pw.freeTrialText.tvPaywallItem));
        assertEquals(View.VISIBLE, pw.freeTrialContainer.getVisibility());
        assertEquals(activity.getString(R.string.start_free), text(pw.tvBuy));

        // Choosing any pack but the first switches the label to purchase and hides the free trial
        // row, so the trial is tied to pack1.
        click(pw.pack2);
        assertEquals(activity.getString(R.string.purchase), text(pw.tvBuy));
        assertEquals(View.GONE, pw.freeTrialContainer.getVisibility());

        // Purchases are not set to go through here, so buying leaves the user unsubscribed and the
        // subscribed note hidden.
        click(pw.buttonBuy);
        assertEquals(Boolean.FALSE, viewModel().isSubscribed.getValue());
        assertEquals(View.GONE, pw.tvSubscribed.getVisibility());

        // Closing removes the paywall and returns to the settings screen it was opened from.
        click(pw.buttonClosePaywall);
        assertNull(shown(PaywallFragment.TAG));
        assertTrue(shown("chat_sett").isVisible());
    }

    @Test
    public void purchaseThatGoesThroughShowsTheSubscribedNoteAndOpensTheGates() {
        chooseLanguage("fr", "French");
        registerPaywall(3, "{}");
        Adapty.setPurchasesGoThrough(true);
        launch();
        FragmentPaywallBinding pw = openPaywall();
        click(pw.pack3);
        click(pw.buttonBuy);
        assertEquals(Boolean.TRUE, viewModel().isSubscribed.getValue());
        assertEquals(View.VISIBLE, pw.tvSubscribed.getVisibility());
        assertEquals(View.GONE, pw.buttonBuy.getVisibility());
        assertEquals(View.GONE, pw.rgProducts.getVisibility());
        assertEquals(View.GONE, pw.buttonRestore.getVisibility());
        click(pw.buttonClosePaywall);
        FragmentSettingsBinding settings = FragmentSettingsBinding.bind(shown("chat_sett").requireView());
        assertTrue(settings.switchGrammarFix.isEnabled());
        assertEquals(View.GONE, settings.settignsGoPaywallContainer.getVisibility());
    }

    @Test
    public void withoutARegisteredPaywallTheScreenShowsFeaturesAndCannotBuy() {
        chooseLanguage("fr", "French");
        launch();
        FragmentPaywallBinding pw = openPaywall();
        List<View> rows = rows(pw.rvFeatures);
        String[] features = activity.getResources().getStringArray(R.array.paywall_features);
        assertEquals(features.length, rows.size());
        for (int i = 0; i < features.length; i++) {
            assertEquals(features[i], text(PaywallFeatureItemBinding.bind(rows.get(i)).tvPaywallItem));
        }
        assertFalse(pw.buttonBuy.isEnabled());
        click(pw.buttonClosePaywall);
        assertNull(shown(PaywallFragment.TAG));
    }

    @Test
    public void oneProductAndABrokenRemoteConfigKeepTheDefaultTextAndHideEmptySlots() {
        chooseLanguage("fr", "French");
        registerPaywall(1, "not json");
        launch();
        FragmentPaywallBinding pw = openPaywall();
        assertEquals("$1.99 / week", text(pw.pack1));
        assertEquals(View.GONE, pw.pack2.getVisibility());
        assertEquals(View.GONE, pw.pack3.getVisibility());
        assertTrue(pw.buttonBuy.isEnabled());
        assertEquals(activity.getString(R.string.free_trial_default_text), text(pw.freeTrialText.tvPaywallItem));
        assertEquals(activity.getString(R.string.start_free), text(pw.tvBuy));
    }

    @Test
    public void restoreShowsTheSpinnerThenClearsIt() {
        chooseLanguage("fr", "French");
        registerPaywall(2, "{}");
        launch();
        FragmentPaywallBinding pw = openPaywall();
        // Nothing is idled right after performClick, so the spinner is seen while restore is still
        // pending. idle() then lets restore finish, and the spinner must end INVISIBLE with
        // isRestoring FALSE.
        pw.buttonRestore.performClick();
        assertEquals(View.VISIBLE, pw.pbRestoring.getVisibility());
        idle();
        assertEquals(View.INVISIBLE, pw.pbRestoring.getVisibility());
        assertEquals(Boolean.FALSE, viewModel().isRestoring.getValue());
        assertEquals(Boolean.FALSE, viewModel().isSubscribed.getValue());
        assertEquals(View.VISIBLE, pw.buttonBuy.getVisibility());
    }

    @Test
    public void appStartsUnsubscribedWithTheChatBannerShown() {
        chooseLanguage("fr", "French");
        launch();
        assertEquals(Boolean.FALSE, viewModel().isSubscribed.getValue());
        click(((HomeFragment) shown("chat_hf")).binding.btnGoToGeneralPractice);
        FragmentChatBinding chat = FragmentChatBinding.bind(shown("chat_cf").requireView());
        assertEquals(View.VISIBLE, chat.btnMarketContainer.getVisibility());
    }

    @Test
    public void appStartsSubscribedWhenBillingHoldsAPurchase() {
        // The purchase is put in billing before launch(), so the subscribed state must be picked
        // up at start. It opens both the settings gates and the chat banner.
        subscribeInBilling();
        chooseLanguage("fr", "French");
        launch();
        assertEquals(Boolean.TRUE, viewModel().isSubscribed.getValue());
        FragmentSettingsBinding settings = openSettings();
        assertTrue(settings.switchGrammarFix.isEnabled());
        assertEquals(View.GONE, settings.settignsGoPaywallContainer.getVisibility());
        click(settings.ivSettingsBack);
        click(((HomeFragment) shown("chat_hf")).binding.btnGoToGeneralPractice);
        FragmentChatBinding chat = FragmentChatBinding.bind(shown("chat_cf").requireView());
        assertEquals(View.GONE, chat.btnMarketContainer.getVisibility());
    }

    @Test
    public void billingErrorsLeaveTheAppUnsubscribedAndClearTheRestoreSpinner() {
        chooseLanguage("fr", "French");
        // Even when every billing call errors, the user stays unsubscribed, the gates stay closed
        // and the restore spinner is still cleared.
        Adapty.reset(); // billing not activated: every call answers an error
        launch();
        assertEquals(Boolean.FALSE, viewModel().isSubscribed.getValue());
        FragmentSettingsBinding settings = openSettings();
        assertFalse(settings.switchGrammarFix.isEnabled());
        assertEquals(View.VISIBLE, settings.settignsGoPaywallContainer.getVisibility());
        click(settings.btnSettGoPaywall);
        FragmentPaywallBinding pw = paywall();
        pw.buttonRestore.performClick();
        assertEquals(View.VISIBLE, pw.pbRestoring.getVisibility());
        idle();
        assertEquals(View.INVISIBLE, pw.pbRestoring.getVisibility());
        assertEquals(Boolean.FALSE, viewModel().isRestoring.getValue());
    }

    @Test
    public void secondOpenWithALanguageOpensThePaywallOnce() {
        chooseLanguage("fr", "French");
        launch();
        assertNull(shown(PaywallFragment.TAG));
        assertFalse(SharedPreferencesDataSource.getInstance().getIsFirstOpen());

        List<MeasurementClient.Event> before = MainApplication.getFirebaseAnalytics().measurementClient.getEvents();
        restart();
        assertNotNull(shown(PaywallFragment.TAG));
        List<MeasurementClient.Event> events = MainApplication.getFirebaseAnalytics().measurementClient.getEvents();
        // Reads the event at the index equal to the count taken before restart(), which is
        // expected to be the open_paywall event with source app_start.
        MeasurementClient.Event opened = events.get(before.size());
        assertEquals("open_paywall", opened.name);
        assertEquals("app_start", opened.params.getString("source"));

        click(paywall().buttonRestore); // publishes the unsubscribed state again
        // The automatic paywall is on the back stack exactly once, even after restore sends the
        // unsubscribed state again, and closing it empties the stack.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        click(paywall().buttonClosePaywall);
        assertNull(shown(PaywallFragment.TAG));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void noAutomaticPaywallWithoutALanguage() {
        // With no stored language, the restart shows the language dialog in place of the paywall.
        launch();
        restart();
        assertNull(shown(PaywallFragment.TAG));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void noAutomaticPaywallForASubscribedUser() {
        // A purchase held in billing stops the automatic paywall on restart.
        subscribeInBilling();
        chooseLanguage("fr", "French");
        launch();
        restart();
        assertNull(shown(PaywallFragment.TAG));
    }
}

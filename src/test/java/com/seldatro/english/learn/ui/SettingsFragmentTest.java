/*
 * Tests the first-run language choice and the settings screen's language, bot level and grammar
 * switch, checked both in the views and in the SharedPreferencesDataSource singleton. pick(i)
 * clicks item i of the latest AlertDialog. The tests expect the language list to start with
 * French, then Türkçe, and the level list to start with Not set, with Intermediate at index 2. A
 * chosen level is stored as MainActivity.promptLevels[i] and shows as "(level)" at the end of the
 * general chat's reply. Tests that call restart() check that a value survives a new activity. The
 * German test changes the default Locale, and restoreLocale sets it back after each test.
 */
package com.seldatro.english.learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.seldatro.english.learn.AppTestBase;
import com.seldatro.english.learn.MainActivity;
import com.seldatro.english.learn.databinding.FragmentChatBinding;
import com.seldatro.english.learn.databinding.FragmentSettingsBinding;
import com.seldatro.english.learn.utils.SharedPreferencesDataSource;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;


/** The first-run language, and the settings: language, bot level and grammar switch. */
public class SettingsFragmentTest extends AppTestBase {

    /**
     * JUnit creates a new instance for each test, so this captures the default locale before that
     * test runs.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Restores the locale so a test that sets Locale.GERMANY does not change the locale of
        // later tests in the same JVM.
        Locale.setDefault(deviceLocale);
    }

    private SharedPreferencesDataSource stored() {
        return SharedPreferencesDataSource.getInstance();
    }

    private FragmentSettingsBinding openSettings() {
        click(((HomeFragment) shown("chat_hf")).binding.ivSettingsBtn);
        return FragmentSettingsBinding.bind(shown("chat_sett").requireView());
    }

    /**
     * Fails if no AlertDialog has been shown. idle() lets the choice be handled before the caller
     * asserts, and the dialog is returned so the caller can check it closed.
     */
    private AlertDialog pick(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        idle();
        return dialog;
    }

    @Test
    public void englishDeviceAsksForTheLanguageAndStoresThePick() {
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog picker = pick(1);
        assertFalse(picker.isShowing());
        assertEquals("tr", stored().getLangCode());
        assertEquals("Türkçe", stored().getLangName());
        assertEquals("Türkçe", openSettings().tvSettingsLanguage.getText().toString());
    }

    @Test
    public void germanDeviceStoresItsLanguageWithoutAsking() {
        // Both the resource qualifiers and the default Locale are set to German. The language is
        // then stored as "de" and "Deutsch" without any dialog.
        RuntimeEnvironment.setQualifiers("de-rDE");
        Locale.setDefault(Locale.GERMANY);
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("de", stored().getLangCode());
        assertEquals("Deutsch", openSettings().tvSettingsLanguage.getText().toString());
    }

    @Test
    public void firstRunChoiceIsNotAskedAgainAndShowsAfterRestart() {
        launch();
        pick(0);
        restart();
        // The only dialog shown across both launches is the one from the first launch.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertEquals("French", openSettings().tvSettingsLanguage.getText().toString());
    }

    @Test
    public void settingsLanguageDialogChangesTheLanguage() {
        chooseLanguage("fr", "French");
        launch();
        FragmentSettingsBinding settings = openSettings();
        assertEquals("French", settings.tvSettingsLanguage.getText().toString());
        click(settings.cvSettingsLanguage);
        // The dialog opened from settings marks the stored language, French, at index 0.
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        // Picking updates the settings label on the same binding, with no reopening of settings.
        pick(1);
        assertEquals("Türkçe", settings.tvSettingsLanguage.getText().toString());
        assertEquals("tr", stored().getLangCode());
        assertEquals("Türkçe", stored().getLangName());
    }

    @Test
    public void unsubscribedBotLevelTapOpensThePaywallAndSavesNothing() {
        chooseLanguage("fr", "French");
        launch();
        FragmentSettingsBinding settings = openSettings();
        click(settings.llBotLevel);
        assertNotNull(shown(PaywallFragment.TAG));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", stored().getBotLevel());
    }

    @Test
    public void subscribedBotLevelIsStoredShownKeptAndSentWithChat() {
        subscribeInBilling();
        chooseLanguage("fr", "French");
        launch();
        FragmentSettingsBinding settings = openSettings();
        click(settings.llBotLevel);
        pick(2);
        assertEquals("Intermediate", settings.tvSettingsLevel.getText().toString());
        assertEquals(MainActivity.promptLevels[2], stored().getBotLevel());

        restart();
        settings = openSettings();
        assertEquals("Intermediate", settings.tvSettingsLevel.getText().toString());
        click(settings.ivSettingsBack);
        assertTrue(replyInGeneralChat().endsWith("(" + MainActivity.promptLevels[2] + ")"));
    }

    @Test
    public void levelDialogMarksTheStoredLevelAndNotSetSendsNoPrompt() {
        subscribeInBilling();
        chooseLanguage("fr", "French");
        launch();
        FragmentSettingsBinding settings = openSettings();
        click(settings.llBotLevel);
        pick(3);
        click(settings.llBotLevel);
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        pick(0);
        assertEquals("Not set", settings.tvSettingsLevel.getText().toString());
        assertEquals("", stored().getBotLevel());
        click(settings.ivSettingsBack);
        assertFalse(replyInGeneralChat().contains("("));
    }

    /** Sends a message in the general chat and returns the bot's reply. */
    private String replyInGeneralChat() {
        click(((HomeFragment) shown("chat_hf")).binding.btnGoToGeneralPractice);
        ChatFragment chat = (ChatFragment) shown("chat_cf");
        FragmentChatBinding chatView = FragmentChatBinding.bind(chat.requireView());
        chatView.editTextChatBox.setText("hello");
        click(chatView.layoutSend);
        // Idles in 100 ms steps, up to 150 times (15 s), until the chat holds at least three
        // messages. If it never does, get(2) throws IndexOutOfBoundsException.
        for (int i = 0; i < 150 && chat.messages.size() < 3; i++) idleFor(100);
        return chat.messages.get(2).appMessage.text;
    }

    @Test
    public void unsubscribedGrammarSwitchIsDisabledAndGoPaywallOpensThePaywall() {
        chooseLanguage("fr", "French");
        launch();
        FragmentSettingsBinding settings = openSettings();
        assertFalse(settings.switchGrammarFix.isEnabled());
        assertEquals(View.VISIBLE, settings.settignsGoPaywallContainer.getVisibility());
        click(settings.btnSettGoPaywall);
        assertNotNull(shown(PaywallFragment.TAG));
    }

    @Test
    public void subscribedGrammarSwitchStateIsStored() {
        subscribeInBilling();
        chooseLanguage("fr", "French");
        launch();
        FragmentSettingsBinding settings = openSettings();
        assertTrue(settings.switchGrammarFix.isEnabled());
        assertEquals(View.GONE, settings.settignsGoPaywallContainer.getVisibility());
        assertTrue(settings.switchGrammarFix.isChecked());
        click(settings.switchGrammarFix);
        assertFalse(stored().getGrammarFix());
        assertEquals(Boolean.FALSE, viewModel().isGrammarFixEnabled.getValue());
        restart();
        assertFalse(openSettings().switchGrammarFix.isChecked());
    }
}

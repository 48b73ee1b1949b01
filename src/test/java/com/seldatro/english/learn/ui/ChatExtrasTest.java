/*
 * Exercises the general chat's extra controls through the launched activity: grammar notes under
 * sent messages, translations under replies, copying a reply, the speaker toggle and speech input.
 * Each test picks a language, launches, and opens the general chat from the home screen.
 * openGeneralChat then wraps the fragment's restInterface in a dynamic proxy that records each
 * called method name in requests before delegating, so tests can check which API calls were made.
 * Results are checked on screen through bound rows of the chat list and in the message database.
 * Several tests restart to show that a message's stored second field is shown again.
 */
package com.seldatro.english.learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldatro.english.learn.AppTestBase;
import com.seldatro.english.learn.R;
import com.seldatro.english.learn.adapters.ChatAdapter;
import com.seldatro.english.learn.api.RestInterface;
import com.seldatro.english.learn.databinding.FragmentChatBinding;
import com.seldatro.english.learn.databinding.ItemContainerReceivedMessageBinding;
import com.seldatro.english.learn.databinding.ItemContainerSentMessageBinding;
import com.seldatro.english.learn.db.AppMessage;
import com.seldatro.english.learn.db.AppMessageDatabase;
import com.seldatro.english.learn.dto.LoadStatus;
import com.seldatro.english.learn.utils.SharedPreferencesDataSource;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatExtrasTest extends AppTestBase {

    /** Chat API calls the open chat made, by RestInterface method name. */
    private final List<String> requests = new ArrayList<>();
    /**
     * Set by openGeneralChat. It must be set again after every launch or restart, because the
     * fragment and its restInterface are new each time.
     */
    private ChatFragment chat;
    /**
     * Bound again on each open so that assertions reach the widgets of the current fragment.
     */
    private FragmentChatBinding screen;

    @Test
    public void grammarNoteShowsUnderTheSentMessageAndStaysAfterReopening() {
        // A grammar note needs both a subscription and the grammar switch on before launch;
        // noGrammarRequestWhenUnsubscribedOrTheSwitchIsOff shows that lacking either one
        // suppresses it.
        subscribeInBilling();
        chooseLanguage("fr", "French");
        SharedPreferencesDataSource.getInstance().setGrammarFix(true);
        launch();
        openGeneralChat();
        send("i like tea");
        assertGrammarNote("grammar: I like tea.", lastSent());

        // After the restart the chat is rebuilt from the database, so the note must come from the
        // stored user message.
        restart();
        openGeneralChat();
        assertGrammarNote("grammar: I like tea.", lastSent());
        // The stored correction lacks the "grammar: " prefix that the bubble shows, so the prefix
        // belongs only to the displayed note.
        assertEquals("I like tea.", stored(true).second);
    }

    @Test
    public void translateShowsTheTranslationUnderTheReplyAndKeepsIt() {
        chooseLanguage("fr", "French");
        launch();
        openGeneralChat();
        send("i like tea");
        // The reply is read from the database before tapping, so the expected translation can be
        // built from its full text.
        String reply = stored(false).text;
        click(lastBot().translateAnswer);
        // Gives the translate request's callback time to run on the main looper.
        idleFor(1000);
        assertEquals(View.VISIBLE, lastBot().tvTranslate.getVisibility());
        // For French the translation is the reply prefixed with the language code, e.g. a reply
        // "Hi" is shown as "[fr] Hi".
        assertEquals("[fr] " + reply, lastBot().tvTranslate.getText().toString());

        restart();
        openGeneralChat();
        assertEquals("[fr] " + reply, lastBot().tvTranslate.getText().toString());
        // The translation is written into the bot message's second field, which is why it
        // reappears after the restart.
        assertEquals("[fr] " + reply, stored(false).second);
    }

    @Test
    public void copyPutsTheWholeReplyOnTheClipboardWhileItIsStillTyped() {
        chooseLanguage("fr", "French");
        launch();
        openGeneralChat();
        // Clicks directly instead of calling send(), so only one second passes and the reply is
        // still being typed out.
        screen.editTextChatBox.setText("hello there");
        click(screen.layoutSend);
        idleFor(1000);
        String reply = stored(false).text;
        // At this point the bubble holds only part of the reply.
        assertNotEquals(reply, lastBot().textContent.getText().toString());

        click(lastBot().copyAnswer);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying takes the full stored reply, not the partial text visible in the bubble.
        assertEquals(reply, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app().getString(R.string.toast_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakerTogglesIconSettingAndToastAndRepliesAreSpokenOnlyWhileOn() {
        chooseLanguage("fr", "French");
        launch();
        openGeneralChat();
        // Takes the text-to-speech instance the chat created; its shadow lists every text passed
        // to it for speaking.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The speaker is on by default, shown by the volume icon.
        assertEquals(R.drawable.volume, speakerIcon());
        send("i like tea");
        // Exactly one utterance is recorded, the bot's reply; the user's own message is not
        // spoken.
        assertEquals(Arrays.asList(stored(false).text), shadowOf(tts).getSpokenTextList());

        click(screen.cbSpeakImg);
        assertEquals(R.drawable.mute, speakerIcon());
        assertFalse(SharedPreferencesDataSource.getInstance().getIsSpeakerActive());
        assertEquals(app().getString(R.string.speaker_off), ShadowToast.getTextOfLatestToast());
        // Turning the speaker off also stops any speech in progress.
        assertTrue(shadowOf(tts).isStopped());
        send("i like coffee");
        // The count stays at 1, so the reply to "i like coffee" was not spoken.
        assertEquals(1, shadowOf(tts).getSpokenTextList().size());

        click(screen.cbSpeakImg);
        assertEquals(R.drawable.volume, speakerIcon());
        assertTrue(SharedPreferencesDataSource.getInstance().getIsSpeakerActive());
        assertEquals(app().getString(R.string.speaker_on), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechButtonStartsTheRecognizerAndItsFirstResultFillsTheInputBox() {
        chooseLanguage("fr", "French");
        launch();
        openGeneralChat();
        // Tapping speak starts the recognizer for a result, which the shadow activity records
        // instead of launching.
        click(screen.layoutSpeak);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        // The recognizer is asked for English even though French is the chosen language.
        assertEquals("en", started.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("i like tea", "I like tea")));
        // Two candidates are delivered; only the first, lowercase one reaches the input box.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals("i like tea", screen.editTextChatBox.getText().toString());
        // The recognized text is only placed in the box and not sent, so topic 0 still holds just
        // its greeting.
        assertEquals(1, AppMessageDatabase.getInstance(app()).appMessageDAO().getLatestMessages(0, 40).size());
    }

    /** Unsubscribed (switch on), then subscribed with the switch stored off: no request, no note. */
    @Test
    public void noGrammarRequestWhenUnsubscribedOrTheSwitchIsOff() {
        chooseLanguage("fr", "French");
        launch();
        openGeneralChat();
        // subscribeInBilling has not been called yet, so the view model reports no subscription.
        assertFalse(viewModel().isSubscribed.getValue());
        send("i like tea");
        assertNoGrammar();

        // A subscription with the switch stored off, followed by a restart so that both are read
        // again at start.
        subscribeInBilling();
        SharedPreferencesDataSource.getInstance().setGrammarFix(false);
        restart();
        openGeneralChat();
        assertTrue(viewModel().isSubscribed.getValue());
        send("i like milk");
        assertNoGrammar();
    }

    @Test
    public void translateWithEnglishChosenMakesNoRequestAndMarksTheReplyFailed() {
        // With English chosen there is no language to translate into.
        chooseLanguage("en", "English");
        launch();
        openGeneralChat();
        // The greeting is the only bot message, so translate is tapped on it.
        click(lastBot().translateAnswer);
        idleFor(500);
        // The proxy recorded no translateText call, so the failure happened before any request.
        assertFalse(requests.contains("translateText"));
        assertTranslateFailed();
    }

    @Test
    public void translateRefusedByTheServerMarksTheReplyFailed() {
        chooseLanguage("fr", "French");
        launch();
        openGeneralChat();
        // The stand-in answers 404 outside its three paths.
        chat.restInterface = new Retrofit.Builder().baseUrl("http://localhost:8765/refused/")
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(RestInterface.class);
        // The new restInterface is not wrapped by the proxy and posts its callbacks on the main
        // looper, so idleFor below delivers the refused response.
        click(lastBot().translateAnswer);
        idleFor(1000);
        assertTranslateFailed();
    }

    @Test
    public void speakerStoredOffIsReadAtStart() {
        chooseLanguage("fr", "French");
        // Stored before launch, so the chat reads it when it opens.
        SharedPreferencesDataSource.getInstance().setIsSpeakerActive(false);
        launch();
        openGeneralChat();
        assertEquals(R.drawable.mute, speakerIcon());
        send("i like tea");
        // With the speaker off from the start, the reply is never spoken.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().isEmpty());
    }

    @Test
    public void speechWithoutARecognizerToastsAnErrorAndLeavesTheInputBox() {
        chooseLanguage("fr", "French");
        launch();
        openGeneralChat();
        // Makes starting an activity that nothing resolves throw, as on a device with no speech
        // recognizer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.editTextChatBox.setText("typed");
        click(screen.layoutSpeak);
        // The failed start is reported by the generic error toast, and the typed text is left in
        // place.
        assertEquals(app().getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());
        assertEquals("typed", screen.editTextChatBox.getText().toString());
    }

    private void openGeneralChat() {
        // The general-practice button on the home screen opens the chat with topic 0.
        click(((HomeFragment) shown("chat_hf")).binding.btnGoToGeneralPractice);
        chat = (ChatFragment) shown(ChatFragment.TAG);
        screen = FragmentChatBinding.bind(chat.requireView());
        // Keeps the real interface so the proxy can delegate to it.
        RestInterface api = chat.restInterface;
        // Cleared on each open, so after a restart only calls made by the new fragment are
        // counted.
        requests.clear();
        // Each call is recorded and then invoked with the same arguments on the real interface,
        // returning its result unchanged so that enqueueing and callbacks work as before.
        chat.restInterface = (RestInterface) Proxy.newProxyInstance(RestInterface.class.getClassLoader(),
                new Class<?>[]{RestInterface.class}, (proxy, method, args) -> {
                    requests.add(method.getName());
                    return method.invoke(api, args);
                });
    }

    /** Sends as the user does and waits for the reply to be typed out whole. */
    private void send(String text) {
        screen.editTextChatBox.setText(text);
        click(screen.layoutSend);
        // The first second covers the reply; the extra five seconds on the main looper let it be
        // typed out in full.
        idleFor(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private int speakerIcon() {
        // Gives the resource id the current icon was created from, to compare with
        // R.drawable.volume or R.drawable.mute.
        return shadowOf(screen.cbSpeakImg.getDrawable()).getCreatedFromResId();
    }

    private List<RecyclerView.ViewHolder> holders() {
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        // Collects the view holder of each row view that rows() returns for the chat list.
        for (View row : rows(screen.chatRecyclerView)) holders.add(screen.chatRecyclerView.getChildViewHolder(row));
        return holders;
    }

    private ItemContainerSentMessageBinding lastSent() {
        ItemContainerSentMessageBinding last = null;
        for (RecyclerView.ViewHolder h : holders())
            if (h instanceof ChatAdapter.ChatUserViewHolder) last = ItemContainerSentMessageBinding.bind(h.itemView);
        return last;
    }

    private ItemContainerReceivedMessageBinding lastBot() {
        ItemContainerReceivedMessageBinding last = null;
        for (RecyclerView.ViewHolder h : holders())
            if (h instanceof ChatAdapter.ChatBotViewHolder) last = ItemContainerReceivedMessageBinding.bind(h.itemView);
        return last;
    }

    /** The newest stored message of the general chat from the user (true) or the bot. */
    private AppMessage stored(boolean isUser) {
        // Topic 0 is the general chat, and the DAO lists messages newest first, so the first match
        // is the newest from that side.
        for (AppMessage m : AppMessageDatabase.getInstance(app()).appMessageDAO().getLatestMessages(0, 40))
            if (m.isUser == isUser) return m;
        // Fails the test when no message from that side is stored.
        throw new AssertionError("no stored message");
    }

    private static void assertGrammarNote(String note, ItemContainerSentMessageBinding bubble) {
        assertEquals(View.VISIBLE, bubble.tvGrammar.getVisibility());
        assertEquals(note, bubble.tvGrammar.getText().toString());
    }

    private void assertNoGrammar() {
        // A getCompletion call shows the message went out, so the missing getGrammarFix call means
        // grammar was skipped rather than nothing being sent.
        assertTrue(requests.contains("getCompletion"));
        assertFalse(requests.contains("getGrammarFix"));
        assertEquals(View.GONE, lastSent().tvGrammar.getVisibility());
        // An empty second field on the user message means no correction was stored.
        assertEquals("", stored(true).second);
    }

    private void assertTranslateFailed() {
        // The last entry in the fragment's message list is the bot reply the translate tap was
        // made on.
        assertEquals(LoadStatus.ERROR, chat.messages.get(chat.messages.size() - 1).loadStatus);
        assertEquals(View.GONE, lastBot().tvTranslate.getVisibility());
        assertEquals("", stored(false).second);
    }
}

/*
 * Drives the chat screen from the home screen's topic cards and general-practice button, and
 * checks what a user sees against what the message database stores. Helpers tap the Music card,
 * type and send, wait for the sending animation to disappear, then wait for the reply to be typed
 * out character by character. The tests cover the intro messages, progress toward a goal of fifty
 * messages, the forty-message window, back navigation that clears pending speech, interstitials
 * for unsubscribed users, rebinding of a recycled bubble and a server that cannot be reached.
 * French is chosen before each test.
 */
package com.seldatro.english.learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.seldatro.english.learn.AppTestBase;
import com.seldatro.english.learn.R;
import com.seldatro.english.learn.adapters.ChatAdapter;
import com.seldatro.english.learn.api.RestInterface;
import com.seldatro.english.learn.databinding.FragmentChatBinding;
import com.seldatro.english.learn.databinding.TopicBoxBinding;
import com.seldatro.english.learn.databinding.TopicsRowBinding;
import com.seldatro.english.learn.db.AppMessage;
import com.seldatro.english.learn.db.AppMessageDatabase;
import com.seldatro.english.learn.db.Topic;
import com.seldatro.english.learn.dto.ChatMessage;
import com.seldatro.english.learn.utils.SharedPreferencesDataSource;
import com.seldatro.english.learn.viewmodels.ChatViewModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.InterstitialAd;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatFragmentTest extends AppTestBase {

    /**
     * Topic id under which Music messages and counts are stored; the Music card is the middle card
     * of the first row.
     */
    private static final int MUSIC = 2;
    private static final String REPLY = "You said: \"I like music\". Tell me more about music!";

    /**
     * Runs before each test, so the language is always stored before launch.
     */
    @Before
    public void pickLanguage() {
        chooseLanguage("fr", "French");
    }

    // ---- helpers: what a user taps and sees ----

    private TopicBoxBinding musicCard() {
        HomeFragment home = (HomeFragment) shown("chat_hf");
        // Row 0, card 2 of the home list.
        return TopicsRowBinding.bind(rows(home.binding.topicList).get(0)).topicCard2;
    }

    private FragmentChatBinding openMusic() {
        click(musicCard().getRoot());
        return chat();
    }

    private FragmentChatBinding chat() {
        // Binds the fragment shown under "chat_cf"; it must be called after each open because each
        // open creates a new view.
        return FragmentChatBinding.bind(shown("chat_cf").requireView());
    }

    private void type(FragmentChatBinding chat, String text) {
        chat.editTextChatBox.setText(text);
        click(chat.layoutSend);
    }

    /** Waits until the chat no longer waits for the server. */
    private void awaitReply(FragmentChatBinding chat) {
        // Polls at most 100 times in 100 ms steps, i.e. ten seconds, and stops once sendingAnim is
        // no longer VISIBLE; if it never hides, later assertions fail.
        for (int i = 0; i < 100 && chat.sendingAnim.getVisibility() == View.VISIBLE; i++) idleFor(100);
    }

    /** Types the text, taps send, and waits for the reply and its typing. */
    private void send(FragmentChatBinding chat, String text) {
        type(chat, text);
        awaitReply(chat);
        // Extra time so the typed-out reply finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private List<String> bubbles(FragmentChatBinding chat) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(chat.chatRecyclerView))
            texts.add(((TextView) row.findViewById(R.id.textContent)).getText().toString());
        return texts;
    }

    private List<String> stored(int topicId) {
        List<String> texts = new ArrayList<>();
        // The DAO returns newest first; inserting each at index 0 reverses this to oldest first,
        // e.g. ["bot: Let's talk about Music!", ...].
        for (AppMessage m : AppMessageDatabase.getInstance(app()).appMessageDAO().getLatestMessages(topicId, 100))
            texts.add(0, (m.isUser ? "user: " : "bot: ") + m.text);
        return texts;
    }

    private int storedCount(int topicId) {
        for (Topic t : AppMessageDatabase.getInstance(app()).topicDAO().getTopics())
            if (t.id == topicId) return t.msgCount;
        return -1;
    }

    // ---- opening, sending, progress, going back and the interstitial ----

    @Test
    public void topicCardOpensChatWithIntroFirstQuestionIconNameAndZeroProgress() {
        launch();
        FragmentChatBinding chat = openMusic();

        // Opening a topic shows two intro messages and also stores them.
        assertEquals(List.of("Let's talk about Music!", "What is your favourite song and who sings it?"), bubbles(chat));
        assertEquals(List.of("bot: Let's talk about Music!", "bot: What is your favourite song and who sings it?"), stored(MUSIC));
        assertEquals("Music", chat.botName.getText().toString());
        assertEquals(R.drawable.music, shadowOf(chat.pageIcon.getDrawable()).getCreatedFromResId());
        assertEquals("0 %", chat.tvProgress.getText().toString());
        // The progress info button is shown for topics but hidden in general practice.
        assertEquals(View.VISIBLE, chat.pbBtnInfo.getVisibility());
    }

    @Test
    public void generalPracticeOpensHelloChatWithoutProgressInfo() {
        launch();
        click(((HomeFragment) shown("chat_hf")).binding.btnGoToGeneralPractice);
        FragmentChatBinding chat = chat();

        assertEquals(List.of(app().getString(R.string.hello_msg)), bubbles(chat));
        assertEquals(List.of("bot: " + app().getString(R.string.hello_msg)), stored(0));
        // General practice has no progress goal, so its info button is hidden.
        assertEquals(View.GONE, chat.pbBtnInfo.getVisibility());
    }

    @Test
    public void sendSavesAndShowsMessageThenTheServersReplyAndTwoPercent() {
        launch();
        FragmentChatBinding chat = openMusic();
        List<Integer> inserted = new ArrayList<>();
        // Records the start position of each insert notification.
        chat.chatRecyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        chat.editTextChatBox.setText("  I like music ");
        chat.layoutSend.performClick();
        // While the request is pending, the animation shows and the input is disabled.
        assertEquals(View.VISIBLE, chat.sendingAnim.getVisibility());
        assertFalse(chat.editTextChatBox.isEnabled());
        awaitReply(chat);
        // Mid-typing, the bubble ends with a "_" cursor, and the text before the cursor is a
        // prefix of REPLY.
        String typing = bubbles(chat).get(3);
        assertTrue(typing, typing.endsWith("_") && REPLY.startsWith(typing.substring(0, typing.length() - 1)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(List.of("Let's talk about Music!", "What is your favourite song and who sings it?",
                "I like music", REPLY), bubbles(chat));
        assertEquals(List.of("user: I like music", "bot: " + REPLY), stored(MUSIC).subList(2, 4));
        // One user message out of fifty gives 2 %. The count is 1 although two messages were
        // stored, so only the user's messages count.
        assertEquals("2 %", chat.tvProgress.getText().toString());
        assertEquals(2, chat.pbTopic.getProgress());
        assertEquals(1, storedCount(MUSIC));
        // The user message and the reply are inserted separately, at positions 2 and 3, after the
        // two intro messages.
        assertEquals(List.of(2, 3), inserted);
        assertTrue(chat.editTextChatBox.isEnabled());
        assertEquals("", chat.editTextChatBox.getText().toString());
    }

    @Test
    public void infoButtonShowsTheFiftyMessageGoal() {
        launch();
        click(openMusic().pbBtnInfo);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // The dialog title is the progress_info_title string formatted with 50.
        assertEquals(app().getString(R.string.progress_info_title, 50), title.getText().toString());
        assertTrue(title.getText().toString().contains("50"));
    }

    @Test
    public void backReturnsHomeClearsSpeechAndTheCardShowsItsProgress() {
        // With the speaker on, the reply is placed in the view model's textToSpeech.
        SharedPreferencesDataSource.getInstance().setIsSpeakerActive(true);
        launch();
        FragmentChatBinding chat = openMusic();
        send(chat, "I like music");
        assertEquals(REPLY, viewModel().textToSpeech.getValue());

        // The in-screen back button.
        click(chat.btnBackHome);
        assertNull(shown("chat_cf"));
        assertTrue(shown("chat_hf").isVisible());
        // Leaving the chat clears the pending speech text.
        assertNull(viewModel().textToSpeech.getValue());
        // The home card now reflects 1 of 50 messages.
        assertEquals("2 %", musicCard().tvTopicCardProgress.getText().toString());

        // the system back key closes the chat too, and clears its speech
        send(openMusic(), "I like jazz");
        assertNotNull(viewModel().textToSpeech.getValue());
        // The system back goes through the dispatcher; it closes the chat but does not finish the
        // activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertNull(shown("chat_cf"));
        assertTrue(shown("chat_hf").isVisible());
        assertFalse(activity.isFinishing());
        assertNull(viewModel().textToSpeech.getValue());

        restart();
        // After the restart, two user messages give 2 of 50, i.e. 4 %.
        assertEquals("4 %", musicCard().tvTopicCardProgress.getText().toString());
        // Two intro messages plus two exchanges of two messages each make 6.
        assertEquals(6, bubbles(openMusic()).size());
    }

    @Test
    public void unsubscribedUserSeesAnInterstitialPerMessageAndStillGetsTheReply() {
        launch();
        FragmentChatBinding chat = openMusic();
        // shownCount is a static counter on InterstitialAd, so tests compare against its value
        // before sending.
        int before = InterstitialAd.shownCount;
        chat.editTextChatBox.setText("I like music");
        chat.layoutSend.performClick();
        // shown as the message goes out, before the reply is there
        assertEquals(before + 1, InterstitialAd.shownCount);
        // The user message is stored at once: 2 intro messages + 1.
        assertEquals(3, stored(MUSIC).size());
        awaitReply(chat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(REPLY, bubbles(chat).get(3));

        // the next interstitial is loaded after the first one closed
        send(chat, "I like jazz");
        // A second message brings a second interstitial.
        assertEquals(before + 2, InterstitialAd.shownCount);
        assertEquals(6, bubbles(chat).size());
    }

    // ---- the rules these rest on ----

    @Test
    public void subscribedUserSeesNoInterstitialButGetsTheReply() {
        subscribeInBilling();
        launch();
        FragmentChatBinding chat = openMusic();
        int before = InterstitialAd.shownCount;
        send(chat, "I like music");
        // The counter is unchanged for a subscriber.
        assertEquals(before, InterstitialAd.shownCount);
        assertEquals(REPLY, bubbles(chat).get(3));
    }

    @Test
    public void emptyOrBlankInputSendsNothing() {
        launch();
        FragmentChatBinding chat = openMusic();
        int before = InterstitialAd.shownCount;
        // Both the empty string and the whitespace-only one are rejected, since nothing remains
        // after trimming.
        for (String text : new String[]{"", "   \n "}) {
            chat.editTextChatBox.setText(text);
            click(chat.layoutSend);
            idleFor(300);
        }
        assertEquals(2, bubbles(chat).size());
        assertEquals(2, stored(MUSIC).size());
        assertEquals("0 %", chat.tvProgress.getText().toString());
        assertEquals(0, storedCount(MUSIC));
        assertEquals(before, InterstitialAd.shownCount);
        // The animation is left INVISIBLE, the same state the failing-server test expects after an
        // error.
        assertEquals(View.INVISIBLE, chat.sendingAnim.getVisibility());
    }

    @Test
    public void moreThanFortyMessagesKeepsTheLatestFortyAndDropsTheOldest() {
        // Forty earlier messages, bot for odd i and user for even i.
        for (int i = 1; i <= 40; i++)
            AppMessageDatabase.getInstance(app()).appMessageDAO().insert(new AppMessage(MUSIC, i % 2 == 0, "old " + i, ""));
        launch();
        FragmentChatBinding chat = openMusic();
        // With exactly forty messages the window starts at the oldest, "old 1".
        assertEquals("old 1", bubbles(chat).get(0));

        send(chat, "I like music");
        List<String> shown = bubbles(chat);
        // Adding two more keeps the window at forty: "old 1" and "old 2" drop out, so it starts at
        // "old 3", while the database keeps all 42.
        assertEquals(40, shown.size());
        assertEquals("old 3", shown.get(0));
        assertEquals(List.of("I like music", REPLY), shown.subList(38, 40));
        assertEquals(42, stored(MUSIC).size());

        click(chat.btnBackHome);
        List<String> reopened = bubbles(openMusic());
        // Reopening loads the same latest forty.
        assertEquals(shown, reopened);
    }

    @Test
    public void progressStopsAtFiftyMessagesAndHundredPercent() {
        // A stored count of 49 shows as 98 % before any send.
        AppMessageDatabase.getInstance(app()).topicDAO().insert(new Topic(MUSIC, 49));
        launch();
        assertEquals("98 %", musicCard().tvTopicCardProgress.getText().toString());
        FragmentChatBinding chat = openMusic();
        assertEquals("98 %", chat.tvProgress.getText().toString());

        send(chat, "I like music");
        send(chat, "I like jazz");
        // The first send reaches 50, i.e. 100 %; the second leaves both the bar and the stored
        // count at their limits of 100 and 50.
        assertEquals("100 %", chat.tvProgress.getText().toString());
        assertEquals(100, chat.pbTopic.getProgress());
        assertEquals(50, storedCount(MUSIC));
    }

    @Test
    public void leavingWhileTheReplyIsPendingStopsTheWaitingDots() {
        launch();
        FragmentChatBinding chat = openMusic();
        // The view model scoped to the chat fragment, held here so its counter can be read after
        // the fragment is gone.
        ChatViewModel waiting = new ViewModelProvider(shown("chat_cf")).get(ChatViewModel.class);
        chat.editTextChatBox.setText("I like music");
        chat.layoutSend.performClick();
        // Leaves before the reply arrives.
        chat.btnBackHome.performClick();
        idleFor(1000);
        assertNull(shown("chat_cf"));
        // Reads the counter once the chat has closed; the same value 250 ms later shows it stopped
        // advancing.
        int dots = waiting.waitingCounter.getValue();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(dots, (int) waiting.waitingCounter.getValue());
    }

    @Test
    public void aRecycledBubbleStopsTypingTheReplyItShowedBefore() {
        launch();
        String older = "What is your favourite song and who sings it?";
        ArrayList<ChatMessage> messages = new ArrayList<>(List.of(bot(1, "Let's talk about Music!"), bot(2, older)));
        // Built directly, outside any fragment. The message added after construction is still
        // bound below, so the adapter reads from the list it was given.
        ChatAdapter adapter = new ChatAdapter(messages, false, null);
        messages.add(bot(3, REPLY));
        // View type 1 produces a bot holder, as the cast shows.
        ChatAdapter.ChatBotViewHolder holder = (ChatAdapter.ChatBotViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 1);
        adapter.onBindViewHolder(holder, 2);
        // After 90 ms the reply is only partly typed and ends with the cursor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90));
        assertTrue(holder.binding.textContent.getText().toString().endsWith("_"));

        // scrolled away while typing: the holder now shows an older message, whole
        adapter.onBindViewHolder(holder, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90));
        assertEquals(older, holder.binding.textContent.getText().toString());
    }

    private static ChatMessage bot(int id, String text) {
        AppMessage message = new AppMessage(MUSIC, false, text, "");
        // Distinct ids keep the three messages apart.
        message.id = id;
        return new ChatMessage(message);
    }

    @Test
    public void serverDownShowsAToastAndTheInputIsEnabledAgain() {
        launch();
        click(((HomeFragment) shown("chat_hf")).binding.btnGoToGeneralPractice);
        // nothing listens on the discard port: the request fails as with no connection
        ((ChatFragment) shown("chat_cf")).restInterface = new Retrofit.Builder()
                .baseUrl("http://localhost:9/")
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(RestInterface.class);
        FragmentChatBinding chat = chat();
        // The request fails, and send still returns once the sending animation hides.
        send(chat, "hello");

        assertEquals(app().getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(chat.editTextChatBox.isEnabled());
        assertEquals(View.INVISIBLE, chat.sendingAnim.getVisibility());
        // The user's message stays on screen, but no reply bubble is added.
        assertEquals(List.of(app().getString(R.string.hello_msg), "hello"), bubbles(chat));
        // Only the greeting and the user's message are stored; nothing is stored for the failed
        // reply.
        assertEquals(2, stored(0).size());
        // The waiting dots are hidden again after the failure.
        assertFalse(chat.dot1.getVisibility() == View.VISIBLE);
    }
}

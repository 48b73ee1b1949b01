/*
 * Exercises the home screen's support button and the analytics events that home and chat actions
 * log. Each test picks a language and launches the app, then clicks views and reads the results
 * from the intent Robolectric recorded, the latest dialog and the analytics client's event list.
 * The support links are changed by setting viewModel().supportURL and calling idle() before the
 * button is read. Event checks first take eventCount() as a mark and then compare only what
 * eventsSince(mark) returns, so events logged earlier, such as at launch, play no part.
 */
package com.seldatro.english.learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.seldatro.english.learn.AppTestBase;
import com.seldatro.english.learn.MainApplication;
import com.seldatro.english.learn.R;
import com.seldatro.english.learn.adapters.TopicListAdapter;
import com.seldatro.english.learn.databinding.FragmentChatBinding;
import com.seldatro.english.learn.databinding.TopicsRowBinding;
import com.seldatro.english.learn.dto.SupportURL;
import com.seldatro.english.learn.dto.TopicDTO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import measurement.MeasurementClient;

/** Support links and analytics events. */
public class HomeFragmentTest extends AppTestBase {

    /**
     * The cast fails with ClassCastException if the fragment shown under "chat_hf" is of another
     * type.
     */
    private HomeFragment home() {
        return (HomeFragment) shown("chat_hf");
    }

    private int supportIcon() {
        // Compares the icon by the drawable resource id it was created from, so tests can assert
        // against R.drawable ids directly.
        return shadowOf(home().binding.ivSupportBtn.getDrawable()).getCreatedFromResId();
    }

    private void assertOpened(String url) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so two calls in a row
        // check two launches in click order. If nothing was started, the next line fails with
        // NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private int eventCount() {
        // Used only as a mark to pass to eventsSince.
        return MainApplication.getFirebaseAnalytics().measurementClient.getEvents().size();
    }

    /** Events recorded since the count given, as "name key=value ...". */
    private List<String> eventsSince(int from) {
        // subList(from, size) keeps only the events added after the mark; a mark larger than the
        // list throws. For example, an event msg_sent whose Bundle holds name=Family becomes the
        // line "msg_sent name=Family", and an event with no params becomes just its name, such as
        // "telegram_click".
        List<MeasurementClient.Event> all = MainApplication.getFirebaseAnalytics().measurementClient.getEvents();
        List<String> out = new ArrayList<>();
        for (MeasurementClient.Event event : all.subList(from, all.size())) {
            StringBuilder line = new StringBuilder(event.name);
            Bundle params = event.params;
            // Keys are sorted through a TreeSet, so the text does not depend on the Bundle's key
            // order.
            for (String key : new TreeSet<>(params.keySet())) line.append(' ').append(key).append('=').append(params.get(key));
            out.add(line.toString());
        }
        return out;
    }

    private FragmentChatBinding openFirstTopic() {
        // Clicks the first card of the first row, which the tests below expect to be the topic
        // named Family. It then binds the chat fragment shown under "chat_cf".
        click(TopicsRowBinding.bind(rows(home().binding.topicList).get(0)).topicCard1.getRoot());
        return FragmentChatBinding.bind(shown("chat_cf").requireView());
    }

    @Test
    public void withBothLinksSupportOpensADialogWhoseRowsOpenTheLinks() {
        chooseLanguage("fr", "French");
        launch();
        assertEquals(View.VISIBLE, home().binding.ivSupportBtn.getVisibility());
        assertEquals(R.drawable.whatsapp, supportIcon());
        click(home().binding.ivSupportBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The mark is taken after the support button is clicked, so only the two row clicks are
        // counted.
        int before = eventCount();
        click(dialog.findViewById(R.id.goTelegram));
        assertOpened("https://t.me/seldatro_support");
        click(dialog.findViewById(R.id.goWhatsapp));
        assertOpened("https://wa.me/905000000000");
        assertEquals(List.of("telegram_click", "whatsapp_click"), eventsSince(before));
    }

    @Test
    public void aLoneTelegramLinkOpensDirectlyAndNoLinkHidesTheButton() {
        chooseLanguage("fr", "French");
        launch();
        // In this test the first SupportURL argument carries the Telegram link and the second the
        // WhatsApp link.
        viewModel().supportURL.setValue(new SupportURL("https://t.me/only", null));
        idle();
        assertEquals(R.drawable.telegram, supportIcon());
        click(home().binding.ivSupportBtn);
        // A lone link is opened straight away, with no dialog in between.
        assertNull(ShadowDialog.getLatestDialog());
        assertOpened("https://t.me/only");

        viewModel().supportURL.setValue(new SupportURL(null, null));
        idle();
        // The button becomes INVISIBLE, not GONE, when both links are null.
        assertEquals(View.INVISIBLE, home().binding.ivSupportBtn.getVisibility());
        click(home().binding.ivSupportBtn);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLoneWhatsappLinkOpensDirectlyWithItsIcon() {
        chooseLanguage("fr", "French");
        launch();
        viewModel().supportURL.setValue(new SupportURL(null, "https://wa.me/1"));
        idle();
        assertEquals(View.VISIBLE, home().binding.ivSupportBtn.getVisibility());
        assertEquals(R.drawable.whatsapp, supportIcon());
        click(home().binding.ivSupportBtn);
        assertNull(ShadowDialog.getLatestDialog());
        assertOpened("https://wa.me/1");
    }

    @Test
    public void topicMessageAndPaywallEventsReachAnalytics() {
        chooseLanguage("fr", "French");
        launch();
        int before = eventCount();
        FragmentChatBinding chat = openFirstTopic();
        chat.editTextChatBox.setText("I like my family");
        click(chat.layoutSend);
        click(chat.btnMarket);
        assertEquals(List.of("topic_click name=Family", "msg_sent name=Family", "firstMsg name=Family",
                "open_paywall source=chat_banner"), eventsSince(before));
    }

    @Test
    public void generalChatLogsItsClickButNoMessageEvents() {
        chooseLanguage("fr", "French");
        launch();
        int before = eventCount();
        click(home().binding.btnGoToGeneralPractice);
        FragmentChatBinding chat = FragmentChatBinding.bind(shown("chat_cf").requireView());
        chat.editTextChatBox.setText("hello");
        click(chat.layoutSend);
        // The general chat logs only topic_click with name=general. Its sent message adds no
        // msg_sent or firstMsg event.
        assertEquals(List.of("topic_click name=general"), eventsSince(before));
    }

    @Test
    public void aSecondTopicMessageLogsNoFirstMsgAgain() {
        chooseLanguage("fr", "French");
        launch();
        FragmentChatBinding chat = openFirstTopic();
        chat.editTextChatBox.setText("one");
        click(chat.layoutSend);
        // The mark is taken after the first message, so only the second send is compared, and it
        // must not repeat firstMsg.
        int before = eventCount();
        chat.editTextChatBox.setText("two");
        click(chat.layoutSend);
        assertEquals(List.of("msg_sent name=Family"), eventsSince(before));
    }

    @Test
    public void aLastRowWithOneTopicShowsItAndHidesTheEmptyCards() {
        launch();
        List<TopicDTO> topics = new ArrayList<>();
        for (int i = 1; i <= 10; i++) topics.add(new TopicDTO(i, "Topic " + i, "", R.drawable.music));
        // The click callback is empty because this test never clicks a card.
        TopicListAdapter adapter = new TopicListAdapter(topics, activity, topic -> { });
        assertEquals(4, adapter.getItemCount());
        TopicListAdapter.TopicViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 3);
        assertEquals("Topic 10", holder.binding.topicCard1.tvTopicCard.getText().toString());
        assertEquals(View.INVISIBLE, holder.binding.topicCard2.getRoot().getVisibility());
        assertEquals(View.INVISIBLE, holder.binding.topicCard3.getRoot().getVisibility());

        // the same row, recycled for a full one, shows all three cards again
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.binding.topicCard3.getRoot().getVisibility());
        assertEquals("Topic 3", holder.binding.topicCard3.tvTopicCard.getText().toString());
    }
}

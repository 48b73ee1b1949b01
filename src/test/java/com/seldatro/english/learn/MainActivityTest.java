/*
 * Checks that launching with French chosen lands on the home screen, whose topic list holds nine
 * rows of three cards each, with titles, progress text, icons and the general-practice button in
 * place.
 */
package com.seldatro.english.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.seldatro.english.learn.databinding.TopicsRowBinding;
import com.seldatro.english.learn.ui.HomeFragment;

import org.junit.Test;

import java.util.List;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsTheHomeScreenWithTwentySevenTopics() {
        chooseLanguage("fr", "French");
        launch();

        HomeFragment home = (HomeFragment) shown("chat_hf");
        assertTrue(home.isVisible());
        // The adapter counts rows, not topics: nine rows of three cards (topicCard1 to topicCard3)
        // give the twenty-seven topics.
        assertEquals(9, home.adapter.getItemCount());
        List<View> rows = rows(home.binding.topicList);
        assertEquals(9, rows.size());
        TopicsRowBinding first = TopicsRowBinding.bind(rows.get(0));
        assertEquals("Family", first.topicCard1.tvTopicCard.getText().toString());
        assertEquals("Weather", first.topicCard3.tvTopicCard.getText().toString());
        // A fresh install has no stored messages, so every card starts at "0 %".
        assertEquals("0 %", first.topicCard2.tvTopicCardProgress.getText().toString());
        assertNotNull(first.topicCard2.ivTopicCard.getDrawable());
        // Row index 8 is the ninth and last row, and its third card is the last topic.
        TopicsRowBinding last = TopicsRowBinding.bind(rows.get(8));
        assertEquals("Culture", last.topicCard3.tvTopicCard.getText().toString());
        assertEquals(View.VISIBLE, home.binding.btnGoToGeneralPractice.getVisibility());
    }
}

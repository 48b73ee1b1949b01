package com.seldatro.english.learn;

import com.seldatro.english.learn.adapters.TopicListAdapter;
import com.seldatro.english.learn.databinding.TopicBoxBinding;
import com.seldatro.english.learn.ui.HomeFragment;

import org.junit.Test;

/**
 * The README's start: launches the manifest's launcher activity in Robolectric, with the chat API
 * stand-in started first, and prints what the home screen shows. Not a test (run it with -Dtest).
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        launch();
        HomeFragment home = (HomeFragment) shown("chat_hf");
        System.out.println("== " + activity.getString(R.string.app_name) + ": home screen");
        TopicListAdapter adapter = home.adapter;
        for (int row = 0; row < adapter.getItemCount(); row++) {
            TopicListAdapter.TopicViewHolder holder = adapter.createViewHolder(home.binding.topicList, 0);
            adapter.bindViewHolder(holder, row);
            StringBuilder line = new StringBuilder();
            for (TopicBoxBinding card : new TopicBoxBinding[]{holder.binding.topicCard1,
                    holder.binding.topicCard2, holder.binding.topicCard3}) {
                line.append(String.format("| %-16s %5s ", card.tvTopicCard.getText(), card.tvTopicCardProgress.getText()));
            }
            System.out.println(line.append("|"));
        }
        System.out.println("[" + home.binding.btnGoToGeneralPractice.getText() + "]");
    }
}

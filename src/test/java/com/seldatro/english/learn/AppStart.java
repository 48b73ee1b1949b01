/*
 * After launch, finds the home fragment by its tag chat_hf and binds each topic-list row into a
 * fresh holder. It prints three cards per row, then the button text, then the latest alert
 * dialog's title and items if that dialog is still showing.
 */
package com.seldatro.english.learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListAdapter;

import com.seldatro.english.learn.adapters.TopicListAdapter;
import com.seldatro.english.learn.databinding.TopicBoxBinding;
import com.seldatro.english.learn.ui.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start: launches the manifest's launcher activity in Robolectric, with the chat API
 * stand-in started first, and prints what the home screen shows (and a dialog over it). Not a test (run it with -Dtest).
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        launch();
        HomeFragment home = (HomeFragment) shown("chat_hf");
        System.out.println("== " + activity.getString(R.string.app_name) + ": home screen");
        TopicListAdapter adapter = home.adapter;
        for (int row = 0; row < adapter.getItemCount(); row++) {
            // A new holder is made for each row with topicList as the parent, so rows never share
            // views; nothing is attached to the list.
            TopicListAdapter.TopicViewHolder holder = adapter.createViewHolder(home.binding.topicList, 0);
            adapter.bindViewHolder(holder, row);
            StringBuilder line = new StringBuilder();
            for (TopicBoxBinding card : new TopicBoxBinding[]{holder.binding.topicCard1,
                    holder.binding.topicCard2, holder.binding.topicCard3}) {
                // The name is left-aligned in 16 columns and the progress right-aligned in 5. So a
                // 4-character name gets 12 spaces of padding.
                line.append(String.format("| %-16s %5s ", card.tvTopicCard.getText(), card.tvTopicCardProgress.getText()));
            }
            System.out.println(line.append("|"));
        }
        System.out.println("[" + home.binding.btnGoToGeneralPractice.getText() + "]");
        // The latest dialog may already be dismissed, which is why isShowing is checked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            ListAdapter items = dialog.getListView().getAdapter();
            System.out.print("== dialog over it: " + shadowOf(dialog).getTitle() + ":");
            for (int i = 0; i < items.getCount(); i++) System.out.print(" (" + items.getItem(i) + ")");
            System.out.println();
        }
    }
}

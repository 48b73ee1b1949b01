/*
 * Lays topics out three to a row in a RecyclerView, so row n shows the topics at indexes 3n, 3n+1
 * and 3n+2 in its three cards. Each filled card gets the topic's name, a drawable loaded by
 * resource id through the stored Context, and a progress bar and label computed by Utils from the
 * topic's message count. Tapping a card passes its topic to the TopicCardClickListener. In the
 * last row, slots past the end of the list are set INVISIBLE, which, unlike GONE, still takes up
 * layout space.
 */
package com.seldatro.english.learn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldatro.english.learn.databinding.TopicsRowBinding;
import com.seldatro.english.learn.dto.TopicDTO;
import com.seldatro.english.learn.utils.Utils;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.TopicViewHolder>{
    private static final String TAG = "eng_tl";

    /**
     * Held by reference. The row count and each bind read its current contents.
     */
    private final List<TopicDTO> topics;
    /**
     * Used only to load card images from resource ids.
     */
    private final Context context;
    /**
     * Public and not final, so callers may replace it. Each click reads the field when tapped, not
     * when bound.
     */
    public TopicCardClickListener listener;

    public TopicListAdapter(List<TopicDTO> topics, Context context, TopicCardClickListener topicCardClickListener) {
        this.topics = topics;
        this.context = context;
        this.listener = topicCardClickListener;
    }

    @Override
    public int getItemCount() {
        // A started triple counts as a row: 9 topics give 3 rows, and 10 or 11 give 4.
        return (int) Math.ceil(topics.size() / 3.0);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicListAdapter.TopicViewHolder holder, int position) {
        // First of the three topic indexes for this row. For example, with 10 topics row 3 gives
        // 9, 10 and 11, so only the first card is filled and the other two are hidden.
        int i = position * 3;
        int i2 = i + 1;
        int i3 = i + 2;

        // getItemCount rounds up, so i is below the size for every bound row and the first card of
        // each row is always filled.
        if (i < topics.size()) {
            TopicDTO topic1 = topics.get(i);
            holder.binding.topicCard1.tvTopicCard.setText(topic1.getName());
            holder.binding.topicCard1.ivTopicCard.setImageDrawable(AppCompatResources.getDrawable(context, topic1.getImg()));
            // The same computed value sets both the bar and its label.
            int progress1 = Utils.progressCalculate(topic1.getMsgCount());
            holder.binding.topicCard1.progressBar.setProgress(progress1);
            holder.binding.topicCard1.tvTopicCardProgress.setText(Utils.progressText(progress1));
            // The lambda captures topic1. A recycled row's new listener replaces the old one and
            // opens the topic bound now.
            holder.binding.topicCard1.getRoot().setOnClickListener(view -> {
                listener.goTopicPage(topic1);
            });
        } else {
            holder.binding.topicCard1.getRoot().setVisibility(View.INVISIBLE);
        }

        if (i2 < topics.size()) {
            TopicDTO topic2 = topics.get(i2);
            // Set visible again because this recycled row may have hidden the card while it showed
            // a short final row.
            holder.binding.topicCard2.getRoot().setVisibility(View.VISIBLE);
            holder.binding.topicCard2.tvTopicCard.setText(topic2.getName());
            holder.binding.topicCard2.ivTopicCard.setImageDrawable(AppCompatResources.getDrawable(context, topic2.getImg()));
            int progress2 = Utils.progressCalculate(topic2.getMsgCount());
            holder.binding.topicCard2.progressBar.setProgress(progress2);
            holder.binding.topicCard2.tvTopicCardProgress.setText(Utils.progressText(progress2));
            holder.binding.topicCard2.getRoot().setOnClickListener(view -> {
                listener.goTopicPage(topic2);
            });
        } else {
            holder.binding.topicCard2.getRoot().setVisibility(View.INVISIBLE);
        }

        if (i3 < topics.size()) {
            TopicDTO topic3 = topics.get(i3);
            holder.binding.topicCard3.getRoot().setVisibility(View.VISIBLE);
            holder.binding.topicCard3.tvTopicCard.setText(topic3.getName());
            holder.binding.topicCard3.ivTopicCard.setImageDrawable(AppCompatResources.getDrawable(context, topic3.getImg()));
            int progress3 = Utils.progressCalculate(topic3.getMsgCount());
            holder.binding.topicCard3.progressBar.setProgress(progress3);
            holder.binding.topicCard3.tvTopicCardProgress.setText(Utils.progressText(progress3));
            holder.binding.topicCard3.getRoot().setOnClickListener(view -> {
                listener.goTopicPage(topic3);
            });
        } else {
            // For example, with 11 topics only this third slot of the last row is empty.
            holder.binding.topicCard3.getRoot().setVisibility(View.INVISIBLE);
        }

    }

    @NonNull
    @Override
    public TopicListAdapter.TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout holds three included topic cards, reached on the binding as topicCard1 to
        // topicCard3.
        return new TopicListAdapter.TopicViewHolder(
                TopicsRowBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                )
        );
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TopicsRowBinding binding;

        public TopicViewHolder(@NonNull TopicsRowBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    /**
     * Receives the topic of a tapped card. The adapter calls it from each card's click listener.
     */
    public interface TopicCardClickListener {
        public void goTopicPage(TopicDTO topic);
    }
}

/*
 * Holds three nested TopicBoxBinding cards found under the topics_row layout, whose root must be a
 * LinearLayout. bind finds each card view by id and immediately binds it as a TopicBoxBinding.
 * Each card's own children must therefore be present as well. Only after all three cards bind does
 * bind cast the root and build the row.
 */
package com.seldatro.english.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.seldatro.english.learn.R;

public final class TopicsRowBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each topicCard field is a full card binding, so a card's image, progress bar and texts are
   * reached through it without further lookups.
   */
  @NonNull
  public final TopicBoxBinding topicCard1;

  @NonNull
  public final TopicBoxBinding topicCard2;

  @NonNull
  public final TopicBoxBinding topicCard3;

  private TopicsRowBinding(@NonNull LinearLayout rootView, @NonNull TopicBoxBinding topicCard1,
      @NonNull TopicBoxBinding topicCard2, @NonNull TopicBoxBinding topicCard3) {
    this.rootView = rootView;
    this.topicCard1 = topicCard1;
    this.topicCard2 = topicCard2;
    this.topicCard3 = topicCard3;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row root for bind. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.topics_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicsRowBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.topicCard1;
      // Typed as plain View because TopicBoxBinding.bind does the CardView cast itself.
      View topicCard1 = ViewBindings.findChildViewById(rootView, id);
      if (topicCard1 == null) {
        break missingId;
      }
      // Each card is bound right after it is found. If the first card lacks ivTopicCard,
      // TopicBoxBinding.bind throws naming ivTopicCard before topicCard2 or topicCard3 are looked
      // up.
      TopicBoxBinding binding_topicCard1 = TopicBoxBinding.bind(topicCard1);

      id = R.id.topicCard2;
      View topicCard2 = ViewBindings.findChildViewById(rootView, id);
      if (topicCard2 == null) {
        break missingId;
      }
      TopicBoxBinding binding_topicCard2 = TopicBoxBinding.bind(topicCard2);

      id = R.id.topicCard3;
      View topicCard3 = ViewBindings.findChildViewById(rootView, id);
      if (topicCard3 == null) {
        break missingId;
      }
      TopicBoxBinding binding_topicCard3 = TopicBoxBinding.bind(topicCard3);

      // The row root is cast to LinearLayout only after all three cards bound successfully.
      return new TopicsRowBinding((LinearLayout) rootView, binding_topicCard1, binding_topicCard2,
          binding_topicCard3);
    }
    // Names only a card id that was absent from the row. Errors inside a card are thrown by
    // TopicBoxBinding and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

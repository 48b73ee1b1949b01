/*
 * Holds typed references to the image, progress bar and two texts of the topic_box layout, whose
 * root must be a CardView. The view can be built by inflate from R.layout.topic_box, or an
 * existing view can be bound with bind. TopicsRowBinding.bind calls bind on each of its three card
 * views. Whichever path is used, bind finds the four children in order, throws naming the first
 * one that is absent, and casts the root only after all four are found.
 */
package com.seldatro.english.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.seldatro.english.learn.R;

public final class TopicBoxBinding {
  /**
   * Holds the view passed to bind, cast to CardView. When the binding comes from TopicsRowBinding,
   * this is one card inside that row, not a separate tree.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivTopicCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTopicCard;

  @NonNull
  public final TextView tvTopicCardProgress;

  /**
   * Reached only from bind after all four children are found. The constructor stores its arguments
   * without checks.
   */
  private TopicBoxBinding(@NonNull CardView rootView, @NonNull ImageView ivTopicCard,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTopicCard,
      @NonNull TextView tvTopicCardProgress) {
    this.rootView = rootView;
    this.ivTopicCard = ivTopicCard;
    this.progressBar = progressBar;
    this.tvTopicCard = tvTopicCard;
    this.tvTopicCardProgress = tvTopicCardProgress;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the card root for bind. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.topic_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicBoxBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // For example, if tvTopicCard is absent, ivTopicCard and progressBar are found, id is
      // R.id.tvTopicCard at the break, and tvTopicCardProgress is not searched.
      id = R.id.ivTopicCard;
      ImageView ivTopicCard = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvTopicCard;
      TextView tvTopicCard = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicCard == null) {
        break missingId;
      }

      id = R.id.tvTopicCardProgress;
      TextView tvTopicCardProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicCardProgress == null) {
        break missingId;
      }

      // Any view given to bind, including a topicCard view from TopicsRowBinding, must be a
      // CardView or this cast throws ClassCastException.
      return new TopicBoxBinding((CardView) rootView, ivTopicCard, progressBar, tvTopicCard,
          tvTopicCardProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

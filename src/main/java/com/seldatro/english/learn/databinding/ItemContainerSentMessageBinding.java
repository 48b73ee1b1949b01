/*
 * Holds typed references to the two text children of the item_container_sent_message layout, whose
 * root must be a ConstraintLayout. The inflate overloads build that layout and pass its root to
 * bind. bind looks up both children in order and throws on the first one missing; otherwise it
 * casts the root and builds the instance.
 */
package com.seldatro.english.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.seldatro.english.learn.R;

public final class ItemContainerSentMessageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView tvGrammar;

  private ItemContainerSentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textContent, @NonNull TextView tvGrammar) {
    this.rootView = rootView;
    this.textContent = textContent;
    this.tvGrammar = tvGrammar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContainerSentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContainerSentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root for bind. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_container_sent_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContainerSentMessageBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // If tvGrammar is absent, textContent has already been found, id is R.id.tvGrammar at the
      // break, and the message names tvGrammar.
      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.tvGrammar;
      TextView tvGrammar = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammar == null) {
        break missingId;
      }

      // Casting after both lookups means a root of the wrong type surfaces as ClassCastException
      // only when both children exist.
      return new ItemContainerSentMessageBinding((ConstraintLayout) rootView, textContent,
          tvGrammar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the six children of the item_container_received_message layout, whose
 * root must be a LinearLayout. The inflate overloads build the tree from that layout and pass its
 * root to bind. bind searches for each child in field order and fails on the first one that is
 * missing. Only after every lookup succeeds does bind cast the root and call the private
 * constructor, so a returned binding has every field set.
 */
package com.seldatro.english.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.seldatro.english.learn.R;

public final class ItemContainerReceivedMessageBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout. Every public field was found among its
   * descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView copyAnswer;

  @NonNull
  public final LinearLayout msgBox;

  @NonNull
  public final ProgressBar pbTranslating;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final ImageView translateAnswer;

  @NonNull
  public final TextView tvTranslate;

  /**
   * Reached only from bind after all six lookups return non-null. The constructor stores its
   * arguments unchecked.
   */
  private ItemContainerReceivedMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView copyAnswer, @NonNull LinearLayout msgBox,
      @NonNull ProgressBar pbTranslating, @NonNull TextView textContent,
      @NonNull ImageView translateAnswer, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.copyAnswer = copyAnswer;
    this.msgBox = msgBox;
    this.pbTranslating = pbTranslating;
    this.textContent = textContent;
    this.translateAnswer = translateAnswer;
    this.tvTranslate = tvTranslate;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContainerReceivedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContainerReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root for bind, while a non-null parent still
    // shapes its layout params. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_container_received_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContainerReceivedMessageBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // For example, if textContent is absent, the three views before it are found, the break
      // leaves id at R.id.textContent, and translateAnswer and tvTranslate are not searched.
      id = R.id.copyAnswer;
      ImageView copyAnswer = ViewBindings.findChildViewById(rootView, id);
      if (copyAnswer == null) {
        break missingId;
      }

      id = R.id.msgBox;
      LinearLayout msgBox = ViewBindings.findChildViewById(rootView, id);
      if (msgBox == null) {
        break missingId;
      }

      id = R.id.pbTranslating;
      ProgressBar pbTranslating = ViewBindings.findChildViewById(rootView, id);
      if (pbTranslating == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.translateAnswer;
      ImageView translateAnswer = ViewBindings.findChildViewById(rootView, id);
      if (translateAnswer == null) {
        break missingId;
      }

      id = R.id.tvTranslate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a LinearLayout throws ClassCastException only
      // after all children were found.
      return new ItemContainerReceivedMessageBinding((LinearLayout) rootView, copyAnswer, msgBox,
          pbTranslating, textContent, translateAnswer, tvTranslate);
    }
    // Maps the id left by the break to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

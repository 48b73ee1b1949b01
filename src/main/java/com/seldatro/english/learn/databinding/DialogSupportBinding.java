/*
 * Inflates R.layout.dialog_support, or wraps a root already inflated from it, and keeps its two
 * link rows in final fields beside the root. Both inflate paths end in bind. A layout that lacks
 * either row therefore fails at once, with that row's resource name, instead of failing later on a
 * null view.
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

/**
 * Holds typed references to the two link rows of R.layout.dialog_support.
 */
public final class DialogSupportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout goTelegram;

  @NonNull
  public final LinearLayout goWhatsapp;

  private DialogSupportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout goTelegram,
      @NonNull LinearLayout goWhatsapp) {
    this.rootView = rootView;
    this.goTelegram = goTelegram;
    this.goWhatsapp = goWhatsapp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so both paths reach bind the same
    // way. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupportBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.goTelegram;
      LinearLayout goTelegram = ViewBindings.findChildViewById(rootView, id);
      if (goTelegram == null) {
        break missingId;
      }

      id = R.id.goWhatsapp;
      LinearLayout goWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (goWhatsapp == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogSupportBinding((LinearLayout) rootView, goTelegram, goWhatsapp);
    }
    // At this point id still holds the id that was not found. For example, with goTelegram present
    // and goWhatsapp absent, the message names R.id.goWhatsapp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

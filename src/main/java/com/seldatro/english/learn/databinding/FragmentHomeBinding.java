/*
 * Inflates R.layout.fragment_home, or wraps a root already inflated from it, and keeps its four
 * child views in final fields beside the root. Both inflate paths end in bind, which tries the ids
 * in a fixed order and throws at the first one missing. So a returned binding always has every
 * field non-null.
 */
package com.seldatro.english.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.seldatro.english.learn.R;

/**
 * Holds typed references to the views of R.layout.fragment_home, whose root is a ConstraintLayout.
 */
public final class FragmentHomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoToGeneralPractice;

  @NonNull
  public final ImageView ivSettingsBtn;

  @NonNull
  public final ImageView ivSupportBtn;

  @NonNull
  public final RecyclerView topicList;

  /**
   * Private, and bind is its only caller. The arguments follow the field order, so a new view
   * needs a field, a parameter here and a lookup in bind.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGoToGeneralPractice, @NonNull ImageView ivSettingsBtn,
      @NonNull ImageView ivSupportBtn, @NonNull RecyclerView topicList) {
    this.rootView = rootView;
    this.btnGoToGeneralPractice = btnGoToGeneralPractice;
    this.ivSettingsBtn = ivSettingsBtn;
    this.ivSupportBtn = ivSupportBtn;
    this.topicList = topicList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so both paths share bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    // A failed lookup breaks out of this block to the error code below. The block itself always
    // ends in return.
    missingId: {
      id = R.id.btnGoToGeneralPractice;
      Button btnGoToGeneralPractice = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToGeneralPractice == null) {
        break missingId;
      }

      id = R.id.ivSettingsBtn;
      ImageView ivSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsBtn == null) {
        break missingId;
      }

      id = R.id.ivSupportBtn;
      ImageView ivSupportBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSupportBtn == null) {
        break missingId;
      }

      id = R.id.topicList;
      RecyclerView topicList = ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      // The cast assumes fragment_home's root is a ConstraintLayout; any other root throws
      // ClassCastException.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnGoToGeneralPractice,
          ivSettingsBtn, ivSupportBtn, topicList);
    }
    // id is the first id not found. For example, with topicList absent, the message names
    // R.id.topicList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

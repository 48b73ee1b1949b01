/*
 * Holds typed references to the image and text inside the paywall_feature_item layout, whose root
 * must be a LinearLayout. It can be inflated on its own, and FragmentPaywallBinding.bind also
 * calls bind on its freeTrialText view. A failure here, a missing child or a non-LinearLayout
 * root, therefore propagates out of that outer bind.
 */
package com.seldatro.english.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.seldatro.english.learn.R;

public final class PaywallFeatureItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPaywallItem;

  @NonNull
  public final TextView tvPaywallItem;

  private PaywallFeatureItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPaywallItem, @NonNull TextView tvPaywallItem) {
    this.rootView = rootView;
    this.ivPaywallItem = ivPaywallItem;
    this.tvPaywallItem = tvPaywallItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root for bind. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.paywall_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallFeatureItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // If tvPaywallItem is missing, ivPaywallItem has been found and id holds R.id.tvPaywallItem
      // when the break reaches the message code.
      id = R.id.ivPaywallItem;
      ImageView ivPaywallItem = ViewBindings.findChildViewById(rootView, id);
      if (ivPaywallItem == null) {
        break missingId;
      }

      id = R.id.tvPaywallItem;
      TextView tvPaywallItem = ViewBindings.findChildViewById(rootView, id);
      if (tvPaywallItem == null) {
        break missingId;
      }

      // The LinearLayout cast applies equally to a view handed in by FragmentPaywallBinding, which
      // must then be a LinearLayout.
      return new PaywallFeatureItemBinding((LinearLayout) rootView, ivPaywallItem, tvPaywallItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

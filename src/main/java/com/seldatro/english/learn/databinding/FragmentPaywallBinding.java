/*
 * Holds direct, typed references to the children of the fragment_paywall layout, so callers find
 * each view once instead of searching every time. Both inflate overloads build the tree from
 * R.layout.fragment_paywall and pass its root to bind. bind finds each required child by id and
 * wraps the freeTrialText child in a nested PaywallFeatureItemBinding. Only then does it call the
 * private constructor, so any instance it returns has all eighteen public references plus the root
 * set, and they are final.
 */
package com.seldatro.english.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.seldatro.english.learn.R;

public final class FragmentPaywallBinding {
  /**
   * Holds the same view passed to bind, cast to ConstraintLayout. Every public field is a view
   * found under it, so getRoot is the entry point for adding the whole layout to a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView buttonBuy;

  @NonNull
  public final ImageView buttonClosePaywall;

  @NonNull
  public final TextView buttonRestore;

  @NonNull
  public final ConstraintLayout freeTrialContainer;

  /**
   * Holds a nested binding rather than a view. bind passes the view found under R.id.freeTrialText
   * to PaywallFeatureItemBinding.bind, so that item's image and text are reached through this
   * field.
   */
  @NonNull
  public final PaywallFeatureItemBinding freeTrialText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView main;

  @NonNull
  public final RadioButton pack1;

  @NonNull
  public final RadioButton pack2;

  @NonNull
  public final RadioButton pack3;

  @NonNull
  public final ProgressBar pbRestoring;

  @NonNull
  public final ConstraintLayout restoreView;

  @NonNull
  public final RadioGroup rgProducts;

  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvSubscribed;

  /**
   * Being private, the constructor can only be reached through bind, which calls it only after
   * every lookup returned non-null. It stores its arguments as given, with no checks of its own.
   */
  private FragmentPaywallBinding(@NonNull ConstraintLayout rootView, @NonNull CardView buttonBuy,
      @NonNull ImageView buttonClosePaywall, @NonNull TextView buttonRestore,
      @NonNull ConstraintLayout freeTrialContainer, @NonNull PaywallFeatureItemBinding freeTrialText,
      @NonNull ImageView image, @NonNull TextView infoText, @NonNull TextView main,
      @NonNull RadioButton pack1, @NonNull RadioButton pack2, @NonNull RadioButton pack3,
      @NonNull ProgressBar pbRestoring, @NonNull ConstraintLayout restoreView,
      @NonNull RadioGroup rgProducts, @NonNull RecyclerView rvFeatures, @NonNull Toolbar toolbar,
      @NonNull TextView tvBuy, @NonNull TextView tvSubscribed) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.buttonClosePaywall = buttonClosePaywall;
    this.buttonRestore = buttonRestore;
    this.freeTrialContainer = freeTrialContainer;
    this.freeTrialText = freeTrialText;
    this.image = image;
    this.infoText = infoText;
    this.main = main;
    this.pack1 = pack1;
    this.pack2 = pack2;
    this.pack3 = pack3;
    this.pbRestoring = pbRestoring;
    this.restoreView = restoreView;
    this.rgProducts = rgProducts;
    this.rvFeatures = rvFeatures;
    this.toolbar = toolbar;
    this.tvBuy = tvBuy;
    this.tvSubscribed = tvSubscribed;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from parent
    // while leaving attachment to the step below. It also makes inflate return the layout root
    // itself rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_paywall, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id, in field order, for which ViewBindings.findChildViewById gives null.
   * The root must be a ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentPaywallBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that was not
      // found. For example, if pack2 is absent, buttonBuy through pack1 have been found, id equals
      // R.id.pack2, and pack3 onward are never searched.
      id = R.id.buttonBuy;
      CardView buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.buttonClosePaywall;
      ImageView buttonClosePaywall = ViewBindings.findChildViewById(rootView, id);
      if (buttonClosePaywall == null) {
        break missingId;
      }

      id = R.id.buttonRestore;
      TextView buttonRestore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestore == null) {
        break missingId;
      }

      id = R.id.freeTrialContainer;
      ConstraintLayout freeTrialContainer = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialContainer == null) {
        break missingId;
      }

      id = R.id.freeTrialText;
      // Typed as plain View because it is only handed on to the nested binding, which does its own
      // cast.
      View freeTrialText = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialText == null) {
        break missingId;
      }
      // If the nested bind fails, it throws from there with its own layout's missing id before
      // image and the later ids here are checked. In that case the local id is never used.
      PaywallFeatureItemBinding binding_freeTrialText = PaywallFeatureItemBinding.bind(freeTrialText);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.main;
      TextView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.pack1;
      RadioButton pack1 = ViewBindings.findChildViewById(rootView, id);
      if (pack1 == null) {
        break missingId;
      }

      id = R.id.pack2;
      RadioButton pack2 = ViewBindings.findChildViewById(rootView, id);
      if (pack2 == null) {
        break missingId;
      }

      id = R.id.pack3;
      RadioButton pack3 = ViewBindings.findChildViewById(rootView, id);
      if (pack3 == null) {
        break missingId;
      }

      id = R.id.pbRestoring;
      ProgressBar pbRestoring = ViewBindings.findChildViewById(rootView, id);
      if (pbRestoring == null) {
        break missingId;
      }

      id = R.id.restoreView;
      ConstraintLayout restoreView = ViewBindings.findChildViewById(rootView, id);
      if (restoreView == null) {
        break missingId;
      }

      id = R.id.rgProducts;
      RadioGroup rgProducts = ViewBindings.findChildViewById(rootView, id);
      if (rgProducts == null) {
        break missingId;
      }

      id = R.id.rvFeatures;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvSubscribed;
      TextView tvSubscribed = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribed == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type is reported only once every child id
      // has been found.
      return new FragmentPaywallBinding((ConstraintLayout) rootView, buttonBuy, buttonClosePaywall,
          buttonRestore, freeTrialContainer, binding_freeTrialText, image, infoText, main, pack1,
          pack2, pack3, pbRestoring, restoreView, rgProducts, rvFeatures, toolbar, tvBuy,
          tvSubscribed);
    }
    // Converts the numeric id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct, typed references to the eight children of the fragment_settings layout. The
 * inflate overloads build the tree from R.layout.fragment_settings and hand its root to bind. bind
 * looks up each id in field order and stops at the first one that is absent. Otherwise it casts
 * the root to ConstraintLayout and calls the private constructor, so any binding it returns has
 * every reference set, and none can be reassigned.
 */
package com.seldatro.english.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.seldatro.english.learn.R;

public final class FragmentSettingsBinding {
  /**
   * Holds the view given to bind. All eight public views were found beneath it, and it is what
   * getRoot hands out for attaching to a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSettGoPaywall;

  @NonNull
  public final CardView cvSettingsLanguage;

  @NonNull
  public final ImageView ivSettingsBack;

  @NonNull
  public final LinearLayout llBotLevel;

  @NonNull
  public final ConstraintLayout settignsGoPaywallContainer;

  @NonNull
  public final SwitchCompat switchGrammarFix;

  @NonNull
  public final TextView tvSettingsLanguage;

  @NonNull
  public final TextView tvSettingsLevel;

  /**
   * Being private, the constructor is reachable only through bind after all lookups succeed. It
   * copies its arguments without checking them.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSettGoPaywall, @NonNull CardView cvSettingsLanguage,
      @NonNull ImageView ivSettingsBack, @NonNull LinearLayout llBotLevel,
      @NonNull ConstraintLayout settignsGoPaywallContainer,
      @NonNull SwitchCompat switchGrammarFix, @NonNull TextView tvSettingsLanguage,
      @NonNull TextView tvSettingsLevel) {
    this.rootView = rootView;
    this.btnSettGoPaywall = btnSettGoPaywall;
    this.cvSettingsLanguage = cvSettingsLanguage;
    this.ivSettingsBack = ivSettingsBack;
    this.llBotLevel = llBotLevel;
    this.settignsGoPaywallContainer = settignsGoPaywallContainer;
    this.switchGrammarFix = switchGrammarFix;
    this.tvSettingsLanguage = tvSettingsLanguage;
    this.tvSettingsLevel = tvSettingsLevel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root, which bind needs, while parent, if
    // present, still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // Binding happens after the attach, so a failed lookup leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id tracks the current lookup. If switchGrammarFix is absent, the five earlier views are
      // found, id stays at R.id.switchGrammarFix at the break, and tvSettingsLanguage and
      // tvSettingsLevel are never searched.
      id = R.id.btnSettGoPaywall;
      Button btnSettGoPaywall = ViewBindings.findChildViewById(rootView, id);
      if (btnSettGoPaywall == null) {
        break missingId;
      }

      id = R.id.cvSettingsLanguage;
      CardView cvSettingsLanguage = ViewBindings.findChildViewById(rootView, id);
      if (cvSettingsLanguage == null) {
        break missingId;
      }

      id = R.id.ivSettingsBack;
      ImageView ivSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsBack == null) {
        break missingId;
      }

      id = R.id.llBotLevel;
      LinearLayout llBotLevel = ViewBindings.findChildViewById(rootView, id);
      if (llBotLevel == null) {
        break missingId;
      }

      id = R.id.settignsGoPaywallContainer;
      ConstraintLayout settignsGoPaywallContainer = ViewBindings.findChildViewById(rootView, id);
      if (settignsGoPaywallContainer == null) {
        break missingId;
      }

      id = R.id.switchGrammarFix;
      SwitchCompat switchGrammarFix = ViewBindings.findChildViewById(rootView, id);
      if (switchGrammarFix == null) {
        break missingId;
      }

      id = R.id.tvSettingsLanguage;
      TextView tvSettingsLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsLanguage == null) {
        break missingId;
      }

      id = R.id.tvSettingsLevel;
      TextView tvSettingsLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsLevel == null) {
        break missingId;
      }

      // The root is cast only after all child lookups succeed. A root other than a
      // ConstraintLayout then throws ClassCastException.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, btnSettGoPaywall,
          cvSettingsLanguage, ivSettingsBack, llBotLevel, settignsGoPaywallContainer,
          switchGrammarFix, tvSettingsLanguage, tvSettingsLevel);
    }
    // Resolves the id left by the break to its resource name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates R.layout.fragment_chat, or wraps a root already inflated from it, then looks up
 * nineteen child views by id and keeps them in final fields beside the root. The chat screen can
 * then reach each view without doing its own lookups. Either inflate path ends in bind, which
 * checks the ids one at a time in a fixed order and throws at the first missing view. So a binding
 * exists only when every field is non-null.
 */
package com.seldatro.english.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.seldatro.english.learn.R;

/**
 * Holds typed references to the views of R.layout.fragment_chat, whose root is a ConstraintLayout.
 */
public final class FragmentChatBinding {
  /**
   * The inflated ConstraintLayout itself; getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView botName;

  @NonNull
  public final ImageView btnBackHome;

  @NonNull
  public final LinearLayout btnMarket;

  @NonNull
  public final ConstraintLayout btnMarketContainer;

  @NonNull
  public final ImageView cbSpeakImg;

  @NonNull
  public final RecyclerView chatRecyclerView;

  /**
   * dot1 to dot4 are four separate fields, each bound to its own id. A fifth would need a new
   * field, a constructor parameter and a lookup in bind.
   */
  @NonNull
  public final AppCompatImageView dot1;

  @NonNull
  public final AppCompatImageView dot2;

  @NonNull
  public final AppCompatImageView dot3;

  @NonNull
  public final AppCompatImageView dot4;

  @NonNull
  public final EditText editTextChatBox;

  @NonNull
  public final FrameLayout layoutSend;

  @NonNull
  public final FrameLayout layoutSpeak;

  @NonNull
  public final ImageView pageIcon;

  @NonNull
  public final ImageView pbBtnInfo;

  @NonNull
  public final ProgressBar pbTopic;

  @NonNull
  public final LinearLayout sendingAnim;

  @NonNull
  public final TextView tvPaywallBanner;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private, and bind is its only caller. The views are passed in the order the fields are
   * declared, so adding a view needs matching changes to the field list, this parameter list and
   * the call in bind.
   */
  private FragmentChatBinding(@NonNull ConstraintLayout rootView, @NonNull TextView botName,
      @NonNull ImageView btnBackHome, @NonNull LinearLayout btnMarket,
      @NonNull ConstraintLayout btnMarketContainer, @NonNull ImageView cbSpeakImg,
      @NonNull RecyclerView chatRecyclerView, @NonNull AppCompatImageView dot1,
      @NonNull AppCompatImageView dot2, @NonNull AppCompatImageView dot3,
      @NonNull AppCompatImageView dot4, @NonNull EditText editTextChatBox,
      @NonNull FrameLayout layoutSend, @NonNull FrameLayout layoutSpeak,
      @NonNull ImageView pageIcon, @NonNull ImageView pbBtnInfo, @NonNull ProgressBar pbTopic,
      @NonNull LinearLayout sendingAnim, @NonNull TextView tvPaywallBanner,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.botName = botName;
    this.btnBackHome = btnBackHome;
    this.btnMarket = btnMarket;
    this.btnMarketContainer = btnMarketContainer;
    this.cbSpeakImg = cbSpeakImg;
    this.chatRecyclerView = chatRecyclerView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.editTextChatBox = editTextChatBox;
    this.layoutSend = layoutSend;
    this.layoutSpeak = layoutSpeak;
    this.pageIcon = pageIcon;
    this.pbBtnInfo = pbBtnInfo;
    this.pbTopic = pbTopic;
    this.sendingAnim = sendingAnim;
    this.tvPaywallBanner = tvPaywallBanner;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is never attached to one.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view below keeps a single path into bind. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error code, skipping the
    // return. The block can only be left by a break, because it ends in return.
    missingId: {
      // The ids are tried in the order written here, which is alphabetical. If several views are
      // missing, the message names the first one in this order, not in layout order.
      id = R.id.botName;
      // The lookup result is cast to the declared type on assignment. A view of another type under
      // this id throws ClassCastException instead of breaking out.
      TextView botName = ViewBindings.findChildViewById(rootView, id);
      if (botName == null) {
        break missingId;
      }

      id = R.id.btnBackHome;
      ImageView btnBackHome = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHome == null) {
        break missingId;
      }

      id = R.id.btnMarket;
      LinearLayout btnMarket = ViewBindings.findChildViewById(rootView, id);
      if (btnMarket == null) {
        break missingId;
      }

      id = R.id.btnMarketContainer;
      ConstraintLayout btnMarketContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnMarketContainer == null) {
        break missingId;
      }

      id = R.id.cbSpeakImg;
      ImageView cbSpeakImg = ViewBindings.findChildViewById(rootView, id);
      if (cbSpeakImg == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.dot1;
      AppCompatImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      AppCompatImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      AppCompatImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      AppCompatImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.editTextChatBox;
      EditText editTextChatBox = ViewBindings.findChildViewById(rootView, id);
      if (editTextChatBox == null) {
        break missingId;
      }

      id = R.id.layoutSend;
      FrameLayout layoutSend = ViewBindings.findChildViewById(rootView, id);
      if (layoutSend == null) {
        break missingId;
      }

      id = R.id.layoutSpeak;
      FrameLayout layoutSpeak = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeak == null) {
        break missingId;
      }

      id = R.id.pageIcon;
      ImageView pageIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageIcon == null) {
        break missingId;
      }

      id = R.id.pbBtnInfo;
      ImageView pbBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (pbBtnInfo == null) {
        break missingId;
      }

      id = R.id.pbTopic;
      ProgressBar pbTopic = ViewBindings.findChildViewById(rootView, id);
      if (pbTopic == null) {
        break missingId;
      }

      // The layout id is sending_anim while the field is sendingAnim. Renaming the id in the
      // layout means changing the R.id reference here as well.
      id = R.id.sending_anim;
      LinearLayout sendingAnim = ViewBindings.findChildViewById(rootView, id);
      if (sendingAnim == null) {
        break missingId;
      }

      id = R.id.tvPaywallBanner;
      TextView tvPaywallBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvPaywallBanner == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout assumes fragment_chat's root is one. Any other root
      // type throws ClassCastException here, after every lookup has already succeeded.
      return new FragmentChatBinding((ConstraintLayout) rootView, botName, btnBackHome, btnMarket,
          btnMarketContainer, cbSpeakImg, chatRecyclerView, dot1, dot2, dot3, dot4, editTextChatBox,
          layoutSend, layoutSpeak, pageIcon, pbBtnInfo, pbTopic, sendingAnim, tvPaywallBanner,
          tvProgress);
    }
    // id holds the last id tried, which is the one that was missing. For example, with tvProgress
    // absent, the message ends with the full resource name of R.id.tvProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

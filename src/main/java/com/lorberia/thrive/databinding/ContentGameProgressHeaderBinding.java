/*
 * Binds the content_game_progress_header layout, a LinearLayout root with seventeen required
 * children. They are two CardViews, nine ImageViews including five numbered icons, two
 * ProgressBars, three TextViews and the hcContainer LinearLayout. inflate builds the tree
 * detached, attaches it if asked and passes it to bind. bind resolves every child by id in one
 * fixed sequence and builds the binding only when all are found. The first absent child ends the
 * sequence and raises NullPointerException naming it.
 */
package com.lorberia.thrive.databinding;

import com.lorberia.thrive.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentGameProgressHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  /**
   * progressBar comes from R.id.progressBar and forestSoundProgress from R.id.forestSoundProgress;
   * both are ProgressBar, so the type system would not catch the two being swapped.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout hcContainer;

  @NonNull
  public final TextView tvHcCount;

  @NonNull
  public final ImageView ivHcInfo;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivForestSound;

  @NonNull
  public final ProgressBar forestSoundProgress;

  @NonNull
  public final ImageView ivReferral;

  /**
   * The parameter order must match the argument order in bind exactly; several neighbours share a
   * type, such as the five icons or the three TextViews, so a reordering mistake would compile and
   * silently swap views.
   */
  public ContentGameProgressHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CardView firstCard, @NonNull CardView secondCard, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4,
      @NonNull ImageView icon5, @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LinearLayout hcContainer, @NonNull TextView tvHcCount, @NonNull ImageView ivHcInfo, @NonNull ImageView ivSettings, @NonNull ImageView ivForestSound, @NonNull ProgressBar forestSoundProgress, @NonNull ImageView ivReferral) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hcContainer = hcContainer;
    this.tvHcCount = tvHcCount;
    this.ivHcInfo = ivHcInfo;
    this.ivSettings = ivSettings;
    this.ivForestSound = ivForestSound;
    this.forestSoundProgress = forestSoundProgress;
    this.ivReferral = ivReferral;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentGameProgressHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentGameProgressHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the header root itself; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.content_game_progress_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentGameProgressHeaderBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, for the error message
    int id;
    // Each lookup overwrites id before searching, so at a break it always names the failing child;
    // with firstCard through icon2 present and icon3 absent, four lookups succeed and the message
    // names R.id.icon3.
    missingId: {
      id = R.id.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      // The remaining children are looked up only if all five icons were found, so a layout
      // missing several views reports only the earliest one in this sequence.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The title TextView is looked up under R.id.titleText3, not R.id.titleText; a missing title
      // is reported with that name.
      id = R.id.titleText3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hcContainer;
      LinearLayout hcContainer = ViewBindings.findChildViewById(rootView, id);
      if (hcContainer == null) {
        break missingId;
      }

      id = R.id.tvHcCount;
      TextView tvHcCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHcCount == null) {
        break missingId;
      }

      id = R.id.ivHcInfo;
      ImageView ivHcInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivHcInfo == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivForestSound;
      ImageView ivForestSound = ViewBindings.findChildViewById(rootView, id);
      if (ivForestSound == null) {
        break missingId;
      }

      id = R.id.forestSoundProgress;
      ProgressBar forestSoundProgress = ViewBindings.findChildViewById(rootView, id);
      if (forestSoundProgress == null) {
        break missingId;
      }

      id = R.id.ivReferral;
      ImageView ivReferral = ViewBindings.findChildViewById(rootView, id);
      if (ivReferral == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after every lookup succeeds, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new ContentGameProgressHeaderBinding((LinearLayout) rootView, firstCard, secondCard,
          icon1, icon2, icon3, icon4, icon5, progressBar, titleText, subtitleText, hcContainer, tvHcCount, ivHcInfo, ivSettings, ivForestSound, forestSoundProgress, ivReferral);
    }
    // getResourceName needs an id present in the app's resources; here id is always one of the
    // R.id constants assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.flow_navigation_header, a ConstraintLayout root whose header card, left and right
 * button containers, step progress bar, title text and close button are exposed as public fields.
 * Both inflate overloads end in bind, which checks eleven required children in a fixed order and
 * throws a NullPointerException naming the first absent one. Five of those lookups only guard
 * presence, and two stored fields come from ids with other names: card from headerContainer and
 * container from leftButtonContainer.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.StepProgressBar;

public final class FlowNavigationHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.headerContainer.
   */
  @NonNull
  public final CardView card;

  /**
   * Holds the view found under R.id.leftButtonContainer.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final StepProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout rightButtonContainer;

  public FlowNavigationHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull LinearLayout container, @NonNull StepProgressBar progressBar,
      @NonNull TextView titleText, @NonNull ImageView closeButton,
      @NonNull LinearLayout rightButtonContainer) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.rightButtonContainer = rightButtonContainer;
  }

  @NonNull
  public static FlowNavigationHeaderBinding bind(@NonNull View rootView) {
    // The first required child that cannot be found is reported by its resource name.
    int id;
    missingId: {
      // closeButton comes first, so when it and any later child are both missing the message names
      // closeButton.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeButtonSurface;
      ImageView closeButtonSurface = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonSurface == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.imageView56;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.leftButtonContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rightButtonContainer;
      LinearLayout rightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonContainer == null) {
        break missingId;
      }

      // The root is cast between lookups, so a non-ConstraintLayout root throws ClassCastException
      // before stepProgressBar and the title views are checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.stepProgressBar;
      // Assigning to StepProgressBar casts the found view, so another view type under this id
      // throws ClassCastException.
      StepProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleTextSurface;
      TextView titleTextSurface = ViewBindings.findChildViewById(rootView, id);
      if (titleTextSurface == null) {
        break missingId;
      }

      id = R.id.titleTextSurface2;
      TextView titleTextSurface2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTextSurface2 == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The close button surface and the other text views are checked for presence only.
      return new FlowNavigationHeaderBinding(rootView_, card, container, progressBar, titleText,
          closeButton, rightButtonContainer);
    }
    // Reached only by break; id still holds the failing lookup, whose full resource name forms the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the root as a plain View; the public rootView field keeps its ConstraintLayout type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView is separate and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.flow_navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

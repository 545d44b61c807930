/*
 * Exposes the star-rating layout's rating bar and its two buttons as typed fields. Inflation
 * funnels into bind, which finds submitButton, ratingBar and btnSubmit by ID in that order. bind
 * builds the binding only when all three exist. Otherwise it throws a NullPointerException with
 * the missing ID's name.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.layout_star_rating.
 */
public final class LayoutStarRatingBinding implements ViewBinding {
  /**
   * FrameLayout root; bind casts the given view to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A distinct Button from btnSubmit: the two are looked up under different IDs and both must be
   * present.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button btnSubmit;

  /**
   * Direct assignment; argument order must match the field meanings, since both buttons share a
   * type and a swap would compile.
   */
  public LayoutStarRatingBinding(@NonNull FrameLayout rootView, @NonNull Button submitButton, @NonNull RatingBar ratingBar, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.ratingBar = ratingBar;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStarRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStarRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the inflater returns the root for bind; attachment is handled
    // separately.
    View root = inflater.inflate(R.layout.layout_star_rating, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStarRatingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set ahead of each lookup so that after a break it identifies the absent view. Because
    // submitButton is checked first, a layout missing both buttons reports submitButton.
    missingId: {
      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Root cast fails with ClassCastException if the layout root is not a FrameLayout.
      return new LayoutStarRatingBinding((FrameLayout) rootView, submitButton, ratingBar, btnSubmit);
    }
    // Maps the recorded ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

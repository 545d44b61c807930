/*
 * Binds item_current_journey_completed, a ConstraintLayout root with two image views and a title
 * text. inflate builds the tree detached, optionally attaches it, and calls bind, which looks up
 * the three children in order and throws naming the first missing id. Several fields are named
 * differently from the ids they are found by, so search by id rather than by field name when
 * editing the layout.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.item_current_journey_completed.
 */
public final class ItemCurrentJourneyCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView, assigned from the same constructor argument, so it always refers to the
   * root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Resolved from R.id.leadImageView, not from an id named imageView.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ShapeableImageView shapeableImageView;

  /**
   * Resolved from R.id.titleText.
   */
  @NonNull
  public final TextView textView;

  public ItemCurrentJourneyCompletedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull ShapeableImageView shapeableImageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.imageView = imageView;
    this.shapeableImageView = shapeableImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrentJourneyCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrentJourneyCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_current_journey_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrentJourneyCompletedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.leadImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.shapeableImageView;
      ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView == null) {
        break missingId;
      }

      // The last lookup; if only the title is absent, the message names titleText.
      id = R.id.titleText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast root is passed once and serves as both rootView and rootLayout.
      return new ItemCurrentJourneyCompletedBinding((ConstraintLayout) rootView, imageView, shapeableImageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

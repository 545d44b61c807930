/*
 * Binds the five rating images, the rating label and an included more-feedback section of the
 * rating feedback layout. inflate creates the tree and delegates to bind, which looks up each view
 * in field order and casts it after its null check. The included section is bound through
 * LayoutMoreFeedbackBinding.bind on the view found under R.id.moreFeedback. Any missing id aborts
 * the whole bind with a NullPointerException naming it.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.databinding.LayoutMoreFeedbackBinding;

/**
 * Binds the views of R.layout.fragment_rating_feedback.
 */
public final class FragmentRatingFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ratingOne;

  @NonNull
  public final ImageView ratingTwo;

  @NonNull
  public final ImageView ratingThree;

  @NonNull
  public final ImageView ratingFour;

  @NonNull
  public final ImageView ratingFive;

  @NonNull
  public final TextView ratingLabel;

  /**
   * A nested binding, not a view. Its root is the view found under R.id.moreFeedback, and its own
   * views are reached through its fields.
   */
  @NonNull
  public final LayoutMoreFeedbackBinding moreFeedback;

  public FragmentRatingFeedbackBinding(@NonNull FrameLayout rootView, @NonNull ImageView ratingOne, @NonNull ImageView ratingTwo, @NonNull ImageView ratingThree, @NonNull ImageView ratingFour, @NonNull ImageView ratingFive, @NonNull TextView ratingLabel, @NonNull LayoutMoreFeedbackBinding moreFeedback) {
    this.rootView = rootView;
    this.ratingOne = ratingOne;
    this.ratingTwo = ratingTwo;
    this.ratingThree = ratingThree;
    this.ratingFour = ratingFour;
    this.ratingFive = ratingFive;
    this.ratingLabel = ratingLabel;
    this.moreFeedback = moreFeedback;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand. A null parent with attachToParent
    // true therefore throws at addView.
    View root = inflater.inflate(R.layout.fragment_rating_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatingFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ratingOne;
      // Looked up as a plain View and cast after the null check. A missing view is reported by its
      // id, while a wrongly typed one throws ClassCastException instead.
      View ratingOneView = ViewBindings.findChildViewById(rootView, id);
      if (ratingOneView == null) {
        break missingId;
      }
      ImageView ratingOne = (ImageView) ratingOneView;

      id = R.id.ratingTwo;
      View ratingTwoView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTwoView == null) {
        break missingId;
      }
      ImageView ratingTwo = (ImageView) ratingTwoView;

      id = R.id.ratingThree;
      View ratingThreeView = ViewBindings.findChildViewById(rootView, id);
      if (ratingThreeView == null) {
        break missingId;
      }
      ImageView ratingThree = (ImageView) ratingThreeView;

      id = R.id.ratingFour;
      View ratingFourView = ViewBindings.findChildViewById(rootView, id);
      if (ratingFourView == null) {
        break missingId;
      }
      ImageView ratingFour = (ImageView) ratingFourView;

      id = R.id.ratingFive;
      View ratingFiveView = ViewBindings.findChildViewById(rootView, id);
      if (ratingFiveView == null) {
        break missingId;
      }
      ImageView ratingFive = (ImageView) ratingFiveView;

      id = R.id.ratingLabel;
      View ratingLabelView = ViewBindings.findChildViewById(rootView, id);
      if (ratingLabelView == null) {
        break missingId;
      }
      TextView ratingLabel = (TextView) ratingLabelView;

      // The include must keep the id R.id.moreFeedback in this layout, because the nested binding
      // is located through that id.
      id = R.id.moreFeedback;
      View moreFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (moreFeedbackView == null) {
        break missingId;
      }
      // There is no try around this call, so any exception from the nested bind propagates out of
      // this method unchanged, after all six views above were found.
      LayoutMoreFeedbackBinding moreFeedback = LayoutMoreFeedbackBinding.bind(moreFeedbackView);

      return new FragmentRatingFeedbackBinding((FrameLayout) rootView, ratingOne, ratingTwo, ratingThree, ratingFour, ratingFive, ratingLabel, moreFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

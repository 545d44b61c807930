/*
 * Gives typed access to the like and dislike selection images of the feedback layout. inflate
 * builds the tree and hands its root to bind, which finds the like image and then the dislike
 * image and wraps both with the root in an immutable holder. If either image is missing, bind
 * throws instead of returning a partial binding.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_like_dislike_feedback.
 */
public final class FragmentLikeDislikeFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView likeSelection;

  @NonNull
  public final ImageView dislikeSelection;

  public FragmentLikeDislikeFeedbackBinding(@NonNull FrameLayout rootView, @NonNull ImageView likeSelection, @NonNull ImageView dislikeSelection) {
    this.rootView = rootView;
    this.likeSelection = likeSelection;
    this.dislikeSelection = dislikeSelection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLikeDislikeFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLikeDislikeFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes the root's layout parameters. Attaching is left to addView
    // below, which throws NullPointerException on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_like_dislike_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLikeDislikeFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.likeSelection;
      // The lookup is typed as plain View and cast to ImageView only after the null check. A view
      // of the wrong class therefore fails with ClassCastException instead of being reported as
      // missing.
      View likeSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (likeSelectionView == null) {
        break missingId;
      }
      ImageView likeSelection = (ImageView) likeSelectionView;

      id = R.id.dislikeSelection;
      View dislikeSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (dislikeSelectionView == null) {
        break missingId;
      }
      ImageView dislikeSelection = (ImageView) dislikeSelectionView;

      return new FragmentLikeDislikeFeedbackBinding((FrameLayout) rootView, likeSelection, dislikeSelection);
    }
    // Reached only through a break, with id still holding the failed lookup. A missing dislike
    // image reports R.id.dislikeSelection even though the like image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the ConstraintLayout root of R.layout.explore_free_paths_tile with no child lookups, so
 * bind only checks for null and casts.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorberia.thrive.R;

public final class ExploreFreePathsTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public ExploreFreePathsTileBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreFreePathsTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreFreePathsTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params here; attaching is a separate addView that
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.explore_free_paths_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreFreePathsTileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a ConstraintLayout throws ClassCastException at this cast.
    return new ExploreFreePathsTileBinding((ConstraintLayout) rootView);
  }
}

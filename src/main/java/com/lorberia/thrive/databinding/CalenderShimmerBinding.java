/*
 * Wraps the calender_shimmer layout, whose root is a MaterialCardView and which binds no children.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lorberia.thrive.R;

public final class CalenderShimmerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  public CalenderShimmerBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // getRoot returns the MaterialCardView type, so callers can use card methods without casting.
    return rootView;
  }

  @NonNull
  public static CalenderShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalenderShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; with attachToParent true, parent must be non-null for the addView that
    // follows.
    View root = inflater.inflate(R.layout.calender_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalenderShimmerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a MaterialCardView, otherwise the cast throws ClassCastException.
    return new CalenderShimmerBinding((MaterialCardView) rootView);
  }
}

package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding whose only bound view is its MaterialCardView root.
 */
public final class CalenderShimmerBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Stores the root as given, without any lookup or check.
   */
  public CalenderShimmerBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The tile binding exposes only its root. getRoot and rootView refer to the same ConstraintLayout.
 */
public final class ExploreFreePathsTileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ExploreFreePathsTileBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

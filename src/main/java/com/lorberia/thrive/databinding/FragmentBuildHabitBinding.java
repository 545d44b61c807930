package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binding with a ConstraintLayout root and a single RoundedIconButton. getRoot returns that root.
 */
public final class FragmentBuildHabitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedIconButton actionButton;

  public FragmentBuildHabitBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedIconButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

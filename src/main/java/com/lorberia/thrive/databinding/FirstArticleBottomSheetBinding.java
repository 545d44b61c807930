package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Bottom sheet binding with a LinearLayout root and one action button. getRoot returns that root.
 */
public final class FirstArticleBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedIconButton actionButton;

  public FirstArticleBottomSheetBinding(@NonNull LinearLayout rootView,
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

package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a LinearLayout root that exposes its Toolbar.
 */
public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only the root and the toolbar are kept; the dialogRoot argument is not stored.
   */
  public ActivityBaseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogRoot,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

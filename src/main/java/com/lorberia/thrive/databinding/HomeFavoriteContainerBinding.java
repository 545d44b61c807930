/*
 * Wraps the FrameLayout root of home_favorite_container; the binding keeps no child references, so
 * callers reach the content through getRoot.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.home_favorite_container.
 */
public final class HomeFavoriteContainerBinding implements ViewBinding {
  /**
   * The only state, fixed at construction and returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  public HomeFavoriteContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFavoriteContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFavoriteContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so one bind path serves both attached and detached use; a
    // requested attach needs a non-null parent.
    View root = inflater.inflate(R.layout.home_favorite_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFavoriteContainerBinding bind(@NonNull View rootView) {
    // Guards against null before the cast, which would otherwise pass null through and produce a
    // binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HomeFavoriteContainerBinding((FrameLayout) rootView);
  }
}

/*
 * Binds the FrameLayout root of R.layout.fragment_content_text_image alone, so bind only checks
 * for null and casts.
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
 * Binds the views of R.layout.fragment_content_text_image.
 */
public final class FragmentContentTextImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public FragmentContentTextImageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, leaving the returned root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_text_image, parent, false);
    // Attaching happens here, not in the inflater; a true flag with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentTextImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the root is not a FrameLayout.
    return new FragmentContentTextImageBinding((FrameLayout) rootView);
  }
}

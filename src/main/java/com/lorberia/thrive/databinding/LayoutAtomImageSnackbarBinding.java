/*
 * Wraps layout_atom_image_snackbar, whose root is the project's AtomImageSnackbarView; the binding
 * resolves no children and exposes that root with its own type.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.AtomImageSnackbarView;

/**
 * Binds the views of R.layout.layout_atom_image_snackbar.
 */
public final class LayoutAtomImageSnackbarBinding implements ViewBinding {
  @NonNull
  private final AtomImageSnackbarView rootView;

  public LayoutAtomImageSnackbarBinding(@NonNull AtomImageSnackbarView rootView) {
    this.rootView = rootView;
  }

  /**
   * Typed as AtomImageSnackbarView so callers can use that view's own methods without a cast.
   */
  @Override
  @NonNull
  public AtomImageSnackbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAtomImageSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAtomImageSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_atom_image_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAtomImageSnackbarBinding bind(@NonNull View rootView) {
    // Null fails fast; a root of any other class throws ClassCastException at the
    // AtomImageSnackbarView cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutAtomImageSnackbarBinding((AtomImageSnackbarView) rootView);
  }
}

/*
 * Binds item_atom_plus_path_item, whose ConstraintLayout root is also exposed as the public
 * rootLayout field; bind performs no child lookups and only casts the root.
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

public final class ItemAtomPlusPathItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView when built through bind, so changes made through either reference
   * affect one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public ItemAtomPlusPathItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAtomPlusPathItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAtomPlusPathItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand afterwards; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_atom_plus_path_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAtomPlusPathItemBinding bind(@NonNull View rootView) {
    // the layout's root is its rootLayout
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Passes the one cast view as both constructor arguments; a root that is not a
    // ConstraintLayout throws ClassCastException at the cast above.
    return new ItemAtomPlusPathItemBinding(rootLayout, rootLayout);
  }
}

/*
 * Gives typed access to the sapling dialog layout: a meditate button, a close image button, the
 * sapling image, and the title and description text views. bind is the single point where
 * instances are made. It resolves the five views by ID and stops at the first absent one, throwing
 * with its resource name. Otherwise it passes them, with the root cast to FrameLayout, to the
 * constructor. Both inflate overloads end in bind, so a layout that lacks any of these IDs fails
 * when it is inflated, not later on field access.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_sapling_dialog.
 */
public final class FragmentSaplingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedIconButton btnMeditate;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivSapling;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  public FragmentSaplingDialogBinding(@NonNull FrameLayout rootView, @NonNull RoundedIconButton btnMeditate, @NonNull ImageButton ibClose, @NonNull ImageView ivSapling, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMeditate = btnMeditate;
    this.ibClose = ibClose;
    this.ivSapling = ivSapling;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaplingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached to anything; the caller adds it to a container if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaplingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sapling_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaplingDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order decides which ID is reported when several are missing. With ibClose and tvTitle
    // both absent, the block breaks at ibClose and tvTitle is never looked up.
    missingId: {
      id = R.id.btnMeditate;
      RoundedIconButton btnMeditate = ViewBindings.findChildViewById(rootView, id);
      if (btnMeditate == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivSapling;
      ImageView ivSapling = ViewBindings.findChildViewById(rootView, id);
      if (ivSapling == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSaplingDialogBinding((FrameLayout) rootView, btnMeditate, ibClose, ivSapling, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that catches a missing view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

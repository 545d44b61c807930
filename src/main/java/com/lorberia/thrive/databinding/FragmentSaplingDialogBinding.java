package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_sapling_dialog.
 */
public final class FragmentSaplingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View ibClose;

  @NonNull
  public final EditText btnMeditate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView ivSapling;

  public FragmentSaplingDialogBinding(@NonNull FrameLayout rootView, @NonNull View ibClose, @NonNull EditText btnMeditate, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull ImageView ivSapling) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.btnMeditate = btnMeditate;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.ivSapling = ivSapling;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaplingDialogBinding inflate(@NonNull LayoutInflater inflater) {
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
    missingId: {
      id = R.id.ibClose;
      View ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.btnMeditate;
      EditText btnMeditate = ViewBindings.findChildViewById(rootView, id);
      if (btnMeditate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.ivSapling;
      ImageView ivSapling = ViewBindings.findChildViewById(rootView, id);
      if (ivSapling == null) {
        break missingId;
      }

      return new FragmentSaplingDialogBinding((FrameLayout) rootView, ibClose, btnMeditate, tvTitle, tvDescription, ivSapling);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the reset-password layout: the back image, the submit button, the email
 * input layout and its edit text, and the tvError and tvMessage text views. Construction goes
 * through inflate, which builds the tree and may attach it, and then bind. bind resolves the six
 * views by ID in the same order as the fields before calling the constructor. A binding exists
 * only once all six lookups succeed, so its fields are never null, and getRoot returns the
 * inflated FrameLayout.
 */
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
import com.google.android.material.textfield.TextInputLayout;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_reset_password.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundedIconButton btnSubmit;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final EditText etvEmail;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMessage;

  public FragmentResetPasswordBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull RoundedIconButton btnSubmit, @NonNull TextInputLayout tilEmail, @NonNull EditText etvEmail, @NonNull TextView tvError, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.btnSubmit = btnSubmit;
    this.tilEmail = tilEmail;
    this.etvEmail = etvEmail;
    this.tvError = tvError;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // XML layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivBack;
      // Each lookup is assigned through the generic return type. A view with this ID but of
      // another class therefore fails with ClassCastException rather than giving null.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      RoundedIconButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.etvEmail;
      EditText etvEmail = ViewBindings.findChildViewById(rootView, id);
      if (etvEmail == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout. Calling bind on a root of another type
      // throws ClassCastException here, after all lookups have succeeded.
      return new FragmentResetPasswordBinding((FrameLayout) rootView, ivBack, btnSubmit, tilEmail, etvEmail, tvError, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_account: a FrameLayout root with a sign-in Button, a ProgressBar, and seven
 * TextViews for logout, name, title, description, email, email title and provider. Callers get a
 * binding from either inflate overload or by passing an existing root to bind. bind resolves the
 * nine children in declaration order and gives up at the first missing one, throwing with that
 * id's resource name. A layout edit that drops or renames any of these ids therefore fails at bind
 * time rather than later, when the field is used.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_account.
 */
public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSignInGoogle;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvTitleEmail;

  @NonNull
  public final TextView tvProvider;

  @NonNull
  public final ProgressBar pbSignIn;

  public FragmentAccountBinding(@NonNull FrameLayout rootView, @NonNull Button btnSignInGoogle, @NonNull TextView tvLogout, @NonNull TextView tvName, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvEmail, @NonNull TextView tvTitleEmail, @NonNull TextView tvProvider, @NonNull ProgressBar pbSignIn) {
    this.rootView = rootView;
    this.btnSignInGoogle = btnSignInGoogle;
    this.tvLogout = tvLogout;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvEmail = tvEmail;
    this.tvTitleEmail = tvTitleEmail;
    this.tvProvider = tvProvider;
    this.pbSignIn = pbSignIn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent;
    // the parent still shapes its layout params. The manual add below keeps the same attach
    // behaviour while bind gets the right view.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups stop at the first gap. If btnSignInGoogle and tvLogout exist but tvName does not,
      // the block breaks with id equal to R.id.tvName and the remaining six lookups are skipped.
      id = R.id.btnSignInGoogle;
      Button btnSignInGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInGoogle == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvTitleEmail;
      TextView tvTitleEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEmail == null) {
        break missingId;
      }

      id = R.id.tvProvider;
      TextView tvProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvProvider == null) {
        break missingId;
      }

      // Required like the others, so the layout must contain this view even when callers hide it.
      // View lookups by id find views regardless of their visibility.
      id = R.id.pbSignIn;
      ProgressBar pbSignIn = ViewBindings.findChildViewById(rootView, id);
      if (pbSignIn == null) {
        break missingId;
      }

      // The root is cast to FrameLayout to match getRoot. If the layout's top element changes
      // type, this throws ClassCastException after all nine lookups have passed.
      return new FragmentAccountBinding((FrameLayout) rootView, btnSignInGoogle, tvLogout, tvName, tvTitle, tvDescription, tvEmail, tvTitleEmail, tvProvider, pbSignIn);
    }
    // The message carries the full resource name of the failed id, which identifies the offending
    // view without a debugger.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

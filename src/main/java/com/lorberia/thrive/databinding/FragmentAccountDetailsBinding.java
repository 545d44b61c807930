/*
 * Binds fragment_account_details, whose FrameLayout root holds a nested FrameLayout container, a
 * back image, email and user id texts, a RoundedIconButton and two sign-in texts. The inflate
 * overloads inflate the layout without attaching it, optionally add it to the given parent, then
 * call bind. bind looks up the seven children in a fixed order. It stops at the first absent id
 * and throws with its resource name; otherwise it returns a binding whose final fields point at
 * those views.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_account_details.
 */
public final class FragmentAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The children of this container are not bound here, so any views inside it must be looked up or
   * added by the caller.
   */
  @NonNull
  public final FrameLayout authMethodsContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final RoundedIconButton logoutButton;

  @NonNull
  public final TextView signInSubtitle;

  @NonNull
  public final TextView signInTitle;

  @NonNull
  public final TextView userIdText;

  public FragmentAccountDetailsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout authMethodsContainer, @NonNull ImageView backButton, @NonNull TextView emailText, @NonNull RoundedIconButton logoutButton, @NonNull TextView signInSubtitle, @NonNull TextView signInTitle, @NonNull TextView userIdText) {
    this.rootView = rootView;
    this.authMethodsContainer = authMethodsContainer;
    this.backButton = backButton;
    this.emailText = emailText;
    this.logoutButton = logoutButton;
    this.signInSubtitle = signInSubtitle;
    this.signInTitle = signInTitle;
    this.userIdText = userIdText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself rather than the parent. bind relies on
    // that when it casts the root to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each id is assigned before its search, so after a break id names the view that was absent.
      // For example, if only signInTitle is missing, the first five lookups succeed, userIdText is
      // never searched, and the message names signInTitle.
      id = R.id.authMethodsContainer;
      FrameLayout authMethodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (authMethodsContainer == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      RoundedIconButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.signInSubtitle;
      TextView signInSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (signInSubtitle == null) {
        break missingId;
      }

      id = R.id.signInTitle;
      TextView signInTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle == null) {
        break missingId;
      }

      id = R.id.userIdText;
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      // Only the root needs a cast here, because the lookups were typed at assignment. A top-level
      // element that is not a FrameLayout throws ClassCastException at this point.
      return new FragmentAccountDetailsBinding((FrameLayout) rootView, authMethodsContainer, backButton, emailText, logoutButton, signInSubtitle, signInTitle, userIdText);
    }
    // The int id is turned back into its resource name, so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the share icon and share button of the no-referral layout as final fields. The inflate
 * overloads create the tree and delegate to bind, which looks up both views in order. bind returns
 * an immutable holder, or throws naming the first id it could not find.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_no_referral.
 */
public final class FragmentNoReferralBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView shareIcon;

  /**
   * Project-defined button class. The lookup in bind must find this type, or a subclass of it,
   * under R.id.shareButton.
   */
  @NonNull
  public final RoundedIconButton shareButton;

  public FragmentNoReferralBinding(@NonNull FrameLayout rootView, @NonNull ImageView shareIcon, @NonNull RoundedIconButton shareButton) {
    this.rootView = rootView;
    this.shareIcon = shareIcon;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only affects the root's layout parameters. When attachToParent is
    // true with a null parent, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_no_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoReferralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.shareIcon;
      // The generic lookup returns whatever type this variable declares. A view of another class
      // under this id fails with ClassCastException at this assignment, not with the missing-id
      // message.
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareButton;
      RoundedIconButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new FragmentNoReferralBinding((FrameLayout) rootView, shareIcon, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

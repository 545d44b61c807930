/*
 * Binds the fragment_subscription_detail layout, whose FrameLayout root holds two ComposeView
 * children. Both inflate overloads end in bind, which finds the children by id, composeView first,
 * and throws if either is missing. Every field of a constructed binding is therefore non-null.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

public final class FragmentSubscriptionDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * A separate child found by R.id.composeRootView, not the root; getRoot returns the FrameLayout
   * instead.
   */
  @NonNull
  public final ComposeView composeRootView;

  public FragmentSubscriptionDetailBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView, @NonNull ComposeView composeRootView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.composeRootView = composeRootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so layout params come from parent without attaching; a null parent is fine
    // unless attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_subscription_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.composeRootView;
      ComposeView composeRootView = ViewBindings.findChildViewById(rootView, id);
      if (composeRootView == null) {
        break missingId;
      }

      return new FragmentSubscriptionDetailBinding((FrameLayout) rootView, composeView, composeRootView);
    }
    // The block is left with id holding the failed lookup, so resolving its resource name gives
    // the specific missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the custom_layout view tree so callers get its single claim button without an id lookup of
 * their own. Either inflate overload ends in bind, which finds the button among the root's
 * descendants and pairs it with the FrameLayout root, or throws when the button is absent.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.custom_layout.
 */
public final class CustomLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button claimRewardBtn;

  public CustomLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button claimRewardBtn) {
    this.rootView = rootView;
    this.claimRewardBtn = claimRewardBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // findChildViewById searches below the root only, so an id placed on the root itself would
      // not satisfy this lookup.
      id = R.id.claimRewardBtn;
      Button claimRewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (claimRewardBtn == null) {
        break missingId;
      }

      return new CustomLayoutBinding((FrameLayout) rootView, claimRewardBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

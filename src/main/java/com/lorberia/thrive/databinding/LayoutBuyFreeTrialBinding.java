/*
 * Binds layout_buy_free_trial: a FrameLayout root, also exposed as rootFrame, and one required
 * TextView. inflate builds the tree detached, optionally attaches it, and calls bind, which looks
 * up R.id.textView and throws a NullPointerException naming that id if it is missing.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

public final class LayoutBuyFreeTrialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Receives the same object as rootView from bind, so it refers to the root itself rather than a
   * child.
   */
  @NonNull
  public final FrameLayout rootFrame;

  public LayoutBuyFreeTrialBinding(@NonNull FrameLayout rootView, @NonNull TextView textView, @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.textView = textView;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuyFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_buy_free_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyFreeTrialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The only lookup, so a missing-view failure here always names textView.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // the layout's root is its rootFrame
      return new LayoutBuyFreeTrialBinding((FrameLayout) rootView, textView, (FrameLayout) rootView);
    }
    // id still holds R.id.textView when control arrives here, the only way out of the block
    // without returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

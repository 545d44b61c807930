/*
 * Wraps only the FrameLayout root of R.layout.dialog_issue_success; no children are looked up, so
 * inflating or binding just creates or adopts that root and getRoot hands it back.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.dialog_issue_success.
 */
public final class DialogIssueSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public DialogIssueSuccessBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIssueSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params; attaching is a separate addView,
   * so attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogIssueSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_issue_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIssueSuccessBinding bind(@NonNull View rootView) {
    // A non-FrameLayout root passes this check and fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DialogIssueSuccessBinding((FrameLayout) rootView);
  }
}

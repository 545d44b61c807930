/*
 * Wraps the dialog_add_widget layout, a FrameLayout root with no bound children; both inflate
 * overloads end in bind.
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

public final class DialogAddWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public DialogAddWidgetBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters here; the addView below does the attaching and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.dialog_add_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddWidgetBinding bind(@NonNull View rootView) {
    // A null view is rejected before the cast, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // ClassCastException results if the root is not a FrameLayout.
    return new DialogAddWidgetBinding((FrameLayout) rootView);
  }
}

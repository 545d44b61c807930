/*
 * Wraps item_no_task_done, whose root is a LinearLayout rather than a FrameLayout; there are no
 * child fields, so bind only checks and casts it.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorberia.thrive.R;

public final class ItemNoTaskDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public ItemNoTaskDoneBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoTaskDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoTaskDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching later calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_no_task_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoTaskDoneBinding bind(@NonNull View rootView) {
    // Null is rejected with the argument name; a root of any other type fails with
    // ClassCastException at the LinearLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemNoTaskDoneBinding((LinearLayout) rootView);
  }
}

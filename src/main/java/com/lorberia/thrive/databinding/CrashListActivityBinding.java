/*
 * Binds the crash_list_activity layout, a FrameLayout root holding a LinearLayout named crashList.
 * bind requires that child and otherwise throws NullPointerException naming its resource; inflate
 * feeds bind after the optional attach.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.crash_list_activity.
 */
public final class CrashListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Resolved from R.id.crashList during bind, and never null in a built binding.
   */
  @NonNull
  public final LinearLayout crashList;

  public CrashListActivityBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout crashList) {
    this.rootView = rootView;
    this.crashList = crashList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrashListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrashListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps parent from being returned; the addView below attaches only on request
    // and needs parent non-null.
    View root = inflater.inflate(R.layout.crash_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrashListActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one required child, a break here always leaves id at R.id.crashList.
    missingId: {
      id = R.id.crashList;
      LinearLayout crashList = ViewBindings.findChildViewById(rootView, id);
      if (crashList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, and only after crashList was
      // found.
      return new CrashListActivityBinding((FrameLayout) rootView, crashList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

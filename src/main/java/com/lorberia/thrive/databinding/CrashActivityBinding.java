/*
 * Binds the crash_activity layout, a FrameLayout root with three TextViews: crashPlace,
 * crashReason and stackTrace. inflate inflates without attaching, adds the view to parent on
 * request and delegates to bind. bind looks the three children up in that order and constructs the
 * binding only if every one is found.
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

/**
 * Binds the views of R.layout.crash_activity.
 */
public final class CrashActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView crashPlace;

  @NonNull
  public final TextView crashReason;

  @NonNull
  public final TextView stackTrace;

  public CrashActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView crashPlace, @NonNull TextView crashReason, @NonNull TextView stackTrace) {
    this.rootView = rootView;
    this.crashPlace = crashPlace;
    this.crashReason = crashReason;
    this.stackTrace = stackTrace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is done by the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.crash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrashActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run crashPlace, crashReason, stackTrace; a layout that has the first two but not
    // stackTrace leaves id at R.id.stackTrace when the break runs, and that resource name is
    // thrown.
    missingId: {
      id = R.id.crashPlace;
      TextView crashPlace = ViewBindings.findChildViewById(rootView, id);
      if (crashPlace == null) {
        break missingId;
      }

      id = R.id.crashReason;
      TextView crashReason = ViewBindings.findChildViewById(rootView, id);
      if (crashReason == null) {
        break missingId;
      }

      id = R.id.stackTrace;
      TextView stackTrace = ViewBindings.findChildViewById(rootView, id);
      if (stackTrace == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout throws ClassCastException
      // only after all three children were found.
      return new CrashActivityBinding((FrameLayout) rootView, crashPlace, crashReason, stackTrace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

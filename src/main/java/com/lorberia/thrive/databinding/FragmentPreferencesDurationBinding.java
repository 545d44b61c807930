/*
 * Ties the Compose host view and the back button of the duration preference layout to fields.
 * inflate builds the tree and passes the root to bind, which finds the ComposeView and then the
 * button. bind returns an immutable holder, or throws naming the first id not found.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_preferences_duration.
 */
public final class FragmentPreferencesDurationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Host for Compose content. This binding only locates it and sets nothing on it.
   */
  @NonNull
  public final ComposeView rootComposeView;

  @NonNull
  public final Button backButton;

  public FragmentPreferencesDurationBinding(@NonNull FrameLayout rootView, @NonNull ComposeView rootComposeView, @NonNull Button backButton) {
    this.rootView = rootView;
    this.rootComposeView = rootComposeView;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout parameters that fit the parent
    // without adding it. The addView below then attaches it, and throws NullPointerException if
    // the flag is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_preferences_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesDurationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rootComposeView;
      ComposeView rootComposeView = ViewBindings.findChildViewById(rootView, id);
      if (rootComposeView == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentPreferencesDurationBinding((FrameLayout) rootView, rootComposeView, backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

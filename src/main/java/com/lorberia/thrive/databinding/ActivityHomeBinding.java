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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.activity_home.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final TextView viewGameProgressHeader;

  @NonNull
  public final View contentFragment;

  @NonNull
  public final View overlayFragment;

  public ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull BottomNavigationView bottomNavigation, @NonNull TextView viewGameProgressHeader, @NonNull View contentFragment, @NonNull View overlayFragment) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.viewGameProgressHeader = viewGameProgressHeader;
    this.contentFragment = contentFragment;
    this.overlayFragment = overlayFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.viewGameProgressHeader;
      TextView viewGameProgressHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewGameProgressHeader == null) {
        break missingId;
      }

      id = R.id.contentFragment;
      View contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      id = R.id.overlayFragment;
      View overlayFragment = ViewBindings.findChildViewById(rootView, id);
      if (overlayFragment == null) {
        break missingId;
      }

      return new ActivityHomeBinding((FrameLayout) rootView, bottomNavigation, viewGameProgressHeader, contentFragment, overlayFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

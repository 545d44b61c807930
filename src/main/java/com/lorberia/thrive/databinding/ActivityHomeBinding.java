/*
 * Holds typed references to the home layout's views under a ConstraintLayout root: a
 * CustomTouchableBottomNav, two FragmentContainerViews for content and overlay, and an included
 * game progress header bound through its own binding class. inflate ends in bind, which looks up
 * each id in turn. bind throws a NullPointerException naming the first id that is missing.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.CustomTouchableBottomNav;

/**
 * Binds the views of R.layout.activity_home.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTouchableBottomNav bottomNavigation;

  @NonNull
  public final FragmentContainerView contentFragment;

  @NonNull
  public final FragmentContainerView overlayFragment;

  /**
   * The included header is held as its binding object, not as a View.
   */
  @NonNull
  public final ContentGameProgressHeaderBinding viewGameProgressHeader;

  public ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTouchableBottomNav bottomNavigation, @NonNull FragmentContainerView contentFragment, @NonNull FragmentContainerView overlayFragment, @NonNull ContentGameProgressHeaderBinding viewGameProgressHeader) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.contentFragment = contentFragment;
    this.overlayFragment = overlayFragment;
    this.viewGameProgressHeader = viewGameProgressHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does no attaching, so the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back, not the parent. Attaching is done by
    // hand and then requires parent to be non-null.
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
      // The field bottomNavigation is found by the id navigation, so the layout id and the field
      // name differ.
      id = R.id.navigation;
      CustomTouchableBottomNav bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.contentFragment;
      FragmentContainerView contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      id = R.id.overlayFragment;
      FragmentContainerView overlayFragment = ViewBindings.findChildViewById(rootView, id);
      if (overlayFragment == null) {
        break missingId;
      }

      id = R.id.viewGameProgressHeader;
      View viewGameProgressHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewGameProgressHeader == null) {
        break missingId;
      }
      // The found view is handed to ContentGameProgressHeaderBinding.bind as the root of the
      // included layout, so that class resolves the header's inner views.
      ContentGameProgressHeaderBinding binding_viewGameProgressHeader = ContentGameProgressHeaderBinding.bind(viewGameProgressHeader);

      return new ActivityHomeBinding((ConstraintLayout) rootView, bottomNavigation, contentFragment, overlayFragment, binding_viewGameProgressHeader);
    }
    // id holds the first id that was missing, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

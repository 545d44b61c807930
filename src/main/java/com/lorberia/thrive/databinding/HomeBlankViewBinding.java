/*
 * Gives typed access to the home_blank_view layout. It has a title, an image and a message, a main
 * button, and a reminder button, a time text view and a layoutEmptyviewReminder FrameLayout.
 * inflate builds the tree and hands its root to bind. bind resolves the seven views by ID in field
 * order and constructs the binding only when all exist, so no field of a returned instance is
 * null. getRoot returns the root FrameLayout, not layoutEmptyviewReminder.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.home_blank_view.
 */
public final class HomeBlankViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvEmptyViewTitle;

  @NonNull
  public final ImageView ivEmptyViewImg;

  @NonNull
  public final TextView tvEmptyViewMessage;

  @NonNull
  public final Button btnEmptyViewButton;

  @NonNull
  public final Button btnEmptyviewReminder;

  @NonNull
  public final TextView tvEmptyviewTime;

  @NonNull
  public final FrameLayout layoutEmptyviewReminder;

  /**
   * The two FrameLayout parameters are easy to swap: rootView is the inflated root, and
   * layoutEmptyviewReminder is the one bind finds under it by ID.
   */
  public HomeBlankViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tvEmptyViewTitle, @NonNull ImageView ivEmptyViewImg, @NonNull TextView tvEmptyViewMessage, @NonNull Button btnEmptyViewButton, @NonNull Button btnEmptyviewReminder, @NonNull TextView tvEmptyviewTime, @NonNull FrameLayout layoutEmptyviewReminder) {
    this.rootView = rootView;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
    this.ivEmptyViewImg = ivEmptyViewImg;
    this.tvEmptyViewMessage = tvEmptyViewMessage;
    this.btnEmptyViewButton = btnEmptyViewButton;
    this.btnEmptyviewReminder = btnEmptyviewReminder;
    this.tvEmptyviewTime = tvEmptyviewTime;
    this.layoutEmptyviewReminder = layoutEmptyviewReminder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBlankViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without attaching. Add getRoot to a container separately, or use the three-argument
    // overload with attachToParent true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBlankViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params are built for it. attachToRoot stays false so
    // the return value is the layout root, not parent.
    View root = inflater.inflate(R.layout.home_blank_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBlankViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tvEmptyViewTitle;
      TextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      id = R.id.ivEmptyViewImg;
      ImageView ivEmptyViewImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyViewImg == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewMessage;
      TextView tvEmptyViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewMessage == null) {
        break missingId;
      }

      id = R.id.btnEmptyViewButton;
      Button btnEmptyViewButton = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyViewButton == null) {
        break missingId;
      }

      // This ID and the two after it spell Emptyview, while the ones above spell EmptyView. A
      // layout that uses the other spelling fails here, with this ID named.
      id = R.id.btnEmptyviewReminder;
      Button btnEmptyviewReminder = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyviewReminder == null) {
        break missingId;
      }

      id = R.id.tvEmptyviewTime;
      TextView tvEmptyviewTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyviewTime == null) {
        break missingId;
      }

      id = R.id.layoutEmptyviewReminder;
      FrameLayout layoutEmptyviewReminder = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyviewReminder == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The FrameLayout cast throws
      // ClassCastException if bind got a root of another class.
      return new HomeBlankViewBinding((FrameLayout) rootView, tvEmptyViewTitle, ivEmptyViewImg, tvEmptyViewMessage, btnEmptyViewButton, btnEmptyviewReminder, tvEmptyviewTime, layoutEmptyviewReminder);
    }
    // For example, if btnEmptyViewButton is absent, the block breaks with id set to it, and the
    // three reminder views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the meditation preference item layout: a FrameLayout root with a title
 * TextView and an icon ImageView. inflate produces the root and passes it to bind, or callers bind
 * an existing view directly. bind resolves the title and then the icon, building the binding only
 * when both exist. Otherwise it throws a NullPointerException whose message is the missing view's
 * resource name.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.item_meditation_preference.
 */
public final class ItemMeditationPreferenceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView meditationPreferenceTitle;

  @NonNull
  public final ImageView meditationPreferenceIcon;

  /**
   * Stores the references without any lookup; only bind checks that the views are present.
   */
  public ItemMeditationPreferenceBinding(@NonNull FrameLayout rootView, @NonNull TextView meditationPreferenceTitle, @NonNull ImageView meditationPreferenceIcon) {
    this.rootView = rootView;
    this.meditationPreferenceTitle = meditationPreferenceTitle;
    this.meditationPreferenceIcon = meditationPreferenceIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeditationPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeditationPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the layout root; the addView below runs only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_meditation_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeditationPreferenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so a break leaves it naming the missing view; for example, a
    // found title and a missing icon give a message ending in id/meditationPreferenceIcon.
    missingId: {
      id = R.id.meditationPreferenceTitle;
      TextView meditationPreferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (meditationPreferenceTitle == null) {
        break missingId;
      }

      id = R.id.meditationPreferenceIcon;
      ImageView meditationPreferenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (meditationPreferenceIcon == null) {
        break missingId;
      }

      // The root given to bind must be a FrameLayout for this cast to succeed.
      return new ItemMeditationPreferenceBinding((FrameLayout) rootView, meditationPreferenceTitle, meditationPreferenceIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_meditation_complete layout, a RelativeLayout root with a LinearLayout, a
 * CustomProgressBar and a TextView. The children are resolved inside the three-argument inflate
 * itself, after the optional attach. So a binding can only be created by inflating the layout, not
 * by wrapping an existing view.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.CustomProgressBar;

public final class ActivityMeditationCompleteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  public ActivityMeditationCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull CustomProgressBar progressBar,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeditationCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is attached to parent before the lookups, so if a child is missing the exception is
    // thrown after parent already holds the new view.
    View rootView = inflater.inflate(R.layout.activity_meditation_complete, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // id holds the view that was looked up last, for the error message
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The progressBar field is filled from R.id.progressBar2, an id that differs from the field
      // name; a missing view is reported under that resource name.
      id = R.id.progressBar2;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ActivityMeditationCompleteBinding((RelativeLayout) rootView, contentLayout,
          progressBar, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

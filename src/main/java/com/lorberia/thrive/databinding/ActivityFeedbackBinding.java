/*
 * Holds typed references to the views of the feedback layout: a submit button, a ProgressBar, a
 * TextView and two inner FrameLayouts under a FrameLayout root. inflate hands the new tree to
 * bind, which checks each required id in turn. bind throws a NullPointerException naming the first
 * id that is absent.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.activity_feedback.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedIconButton btnSubmit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  /**
   * A child FrameLayout found by R.id.rootLayout, distinct from rootView, which is the object
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  public ActivityFeedbackBinding(@NonNull FrameLayout rootView, @NonNull RoundedIconButton btnSubmit, @NonNull ProgressBar progressBar, @NonNull TextView textView, @NonNull FrameLayout rootLayout, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.progressBar = progressBar;
    this.textView = textView;
    this.rootLayout = rootLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does no attaching, so the root's layout_ attributes from the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the root; when attachToParent is true it is
    // attached by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // When a break leaves this block, id still holds the id that failed, since it is assigned
    // before each lookup.
    missingId: {
      id = R.id.btnSubmit;
      // Each view is first found as a plain View and cast after the null check, so a view of the
      // wrong type throws ClassCastException at the cast.
      View btnSubmitView = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitView == null) {
        break missingId;
      }
      RoundedIconButton btnSubmit = (RoundedIconButton) btnSubmitView;

      id = R.id.progressBar;
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      ProgressBar progressBar = (ProgressBar) progressBarView;

      id = R.id.textView;
      View textViewView = ViewBindings.findChildViewById(rootView, id);
      if (textViewView == null) {
        break missingId;
      }
      TextView textView = (TextView) textViewView;

      id = R.id.rootLayout;
      View rootLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutView == null) {
        break missingId;
      }
      FrameLayout rootLayout = (FrameLayout) rootLayoutView;

      id = R.id.fragmentContainer;
      View fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }
      FrameLayout fragmentContainer = (FrameLayout) fragmentContainerView;

      return new ActivityFeedbackBinding((FrameLayout) rootView, btnSubmit, progressBar, textView, rootLayout, fragmentContainer);
    }
    // Turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

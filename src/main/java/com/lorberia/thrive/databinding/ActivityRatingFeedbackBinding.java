/*
 * Holds typed references to the views of the rating feedback screen's layout, which has a
 * FrameLayout as its root. Callers get an instance through inflate, which inflates the layout and
 * hands its root to bind, or they call bind directly on a view that is already inflated. bind
 * finds the four child views by id and either returns an instance with every field set or throws,
 * so no public field is null once construction succeeds.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.activity_rating_feedback.
 */
public final class ActivityRatingFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText rfEvent;

  @NonNull
  public final RoundedIconButton sendFeedbackBtn;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final View rfLoader;

  /**
   * Stores the views as given and checks nothing; only bind makes sure they all come from one
   * inflated layout.
   */
  public ActivityRatingFeedbackBinding(@NonNull FrameLayout rootView, @NonNull EditText rfEvent, @NonNull RoundedIconButton sendFeedbackBtn, @NonNull Button backBtn, @NonNull View rfLoader) {
    this.rootView = rootView;
    this.rfEvent = rfEvent;
    this.sendFeedbackBtn = sendFeedbackBtn;
    this.backBtn = backBtn;
    this.rfLoader = rfLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the parent supply layout parameters
    // while attachment waits. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_rating_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatingFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes the resource id into id before it searches, so breaking out of this block
    // leaves id naming the first view that was not found. The lookups run in field order, which
    // decides the reported id when several views are absent.
    missingId: {
      id = R.id.rfEvent;
      EditText rfEvent = ViewBindings.findChildViewById(rootView, id);
      if (rfEvent == null) {
        break missingId;
      }

      id = R.id.sendFeedbackBtn;
      RoundedIconButton sendFeedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedbackBtn == null) {
        break missingId;
      }

      id = R.id.backBtn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.rfLoader;
      View rfLoader = ViewBindings.findChildViewById(rootView, id);
      if (rfLoader == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityRatingFeedbackBinding((FrameLayout) rootView, rfEvent, sendFeedbackBtn, backBtn, rfLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

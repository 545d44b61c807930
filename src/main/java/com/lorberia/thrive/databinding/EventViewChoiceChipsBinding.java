/*
 * Binds the FrameLayout root of R.layout.event_view_choice_chips and nothing beneath it, whether
 * that root comes from one of the inflate overloads or from bind.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.event_view_choice_chips.
 */
public final class EventViewChoiceChipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public EventViewChoiceChipsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventViewChoiceChipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventViewChoiceChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater never adds the view; the flag below does that
    // instead, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.event_view_choice_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventViewChoiceChipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // ClassCastException results here if the root is not a FrameLayout.
    return new EventViewChoiceChipsBinding((FrameLayout) rootView);
  }
}

/*
 * Holds the FrameLayout root of R.layout.fragment_content_text_quiz and nothing beneath it,
 * whether inflated here or passed to bind.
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
 * Binds the views of R.layout.fragment_content_text_quiz.
 */
public final class FragmentContentTextQuizBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public FragmentContentTextQuizBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentTextQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentTextQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_text_quiz, parent, false);
    // Attaching is a separate step; with attachToParent true and parent null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentTextQuizBinding bind(@NonNull View rootView) {
    // Only null is rejected here; the cast below rejects other root types with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentContentTextQuizBinding((FrameLayout) rootView);
  }
}

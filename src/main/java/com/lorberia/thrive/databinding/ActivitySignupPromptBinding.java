/*
 * Holds typed references to the sign-up prompt screen's views: two FrameLayout containers, a back
 * button, a text view and an image. inflate builds the layout and passes its root to bind. bind
 * finds each of the five child views by id and returns an instance only when all of them are
 * present; otherwise it throws with the missing id's resource name.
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
 * Binds the views of R.layout.activity_signup_prompt.
 */
public final class ActivitySignupPromptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * fragmentContainer and authMethodsContainer share the type FrameLayout, so only their ids tell
   * them apart in bind.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView ivAccountMindfulness;

  @NonNull
  public final FrameLayout authMethodsContainer;

  /**
   * Assigns the arguments without checking them. Two parameters share the type FrameLayout, so
   * swapping them at a call site would still compile.
   */
  public ActivitySignupPromptBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer, @NonNull Button backButton, @NonNull TextView textView, @NonNull ImageView ivAccountMindfulness, @NonNull FrameLayout authMethodsContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.backButton = backButton;
    this.textView = textView;
    this.ivAccountMindfulness = ivAccountMindfulness;
    this.authMethodsContainer = authMethodsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation use its layout parameters, while false defers attachment to
    // the addView call. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signup_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupPromptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so after a break id holds the first missing view.
    // Reordering these steps changes which id the exception reports.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.ivAccountMindfulness;
      ImageView ivAccountMindfulness = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountMindfulness == null) {
        break missingId;
      }

      id = R.id.authMethodsContainer;
      FrameLayout authMethodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (authMethodsContainer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivitySignupPromptBinding((FrameLayout) rootView, fragmentContainer, backButton, textView, ivAccountMindfulness, authMethodsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the title text, the text input and its enclosing input layout in the
 * contextual_text_layout view tree. Both inflate overloads pass the inflated root to bind. bind
 * finds each required child by id in a fixed order and either builds the binding around the
 * FrameLayout root or throws, naming the first id it could not find.
 */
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.contextual_text_layout.
 */
public final class ContextualTextLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText contextualTextInput;

  @NonNull
  public final TextInputLayout contextualTextInputLayout;

  @NonNull
  public final TextView contextualTextTitle;

  /**
   * Stores the views as given without checking them; bind is the path that ensures each one was
   * actually found.
   */
  public ContextualTextLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText contextualTextInput, @NonNull TextInputLayout contextualTextInputLayout, @NonNull TextView contextualTextTitle) {
    this.rootView = rootView;
    this.contextualTextInput = contextualTextInput;
    this.contextualTextInputLayout = contextualTextInputLayout;
    this.contextualTextTitle = contextualTextTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextualTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout parameters from, so layout_
    // attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextualTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout parameters. Attaching is
    // done by hand below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.contextual_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextualTextLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a null result breaks out with id naming
    // exactly the view that was missing. For example, a missing input layout leaves id at
    // R.id.contextualTextInputLayout, and the message ends in id/contextualTextInputLayout.
    missingId: {
      id = R.id.contextualTextInput;
      TextInputEditText contextualTextInput = ViewBindings.findChildViewById(rootView, id);
      if (contextualTextInput == null) {
        break missingId;
      }

      id = R.id.contextualTextInputLayout;
      TextInputLayout contextualTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (contextualTextInputLayout == null) {
        break missingId;
      }

      id = R.id.contextualTextTitle;
      TextView contextualTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (contextualTextTitle == null) {
        break missingId;
      }

      return new ContextualTextLayoutBinding((FrameLayout) rootView, contextualTextInput, contextualTextInputLayout, contextualTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

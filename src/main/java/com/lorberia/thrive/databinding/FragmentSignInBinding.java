/*
 * Gives typed access to the sign-in layout, whose ConstraintLayout root holds a signInText view, a
 * RoundedIconButton and a tncText view. inflate builds the tree and passes its root to bind. bind
 * resolves the three views by ID in order and returns a binding only when all exist. getRoot
 * returns the ConstraintLayout with that type.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_sign_in.
 */
public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView signInText;

  @NonNull
  public final RoundedIconButton button;

  @NonNull
  public final TextView tncText;

  public FragmentSignInBinding(@NonNull ConstraintLayout rootView, @NonNull TextView signInText, @NonNull RoundedIconButton button, @NonNull TextView tncText) {
    this.rootView = rootView;
    this.signInText = signInText;
    this.button = button;
    this.tncText = tncText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and the root's XML layout attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.signInText;
      TextView signInText = ViewBindings.findChildViewById(rootView, id);
      if (signInText == null) {
        break missingId;
      }

      // The view under R.id.button must be a RoundedIconButton or a subclass; any other class
      // makes this assignment throw ClassCastException.
      id = R.id.button;
      RoundedIconButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tncText;
      TextView tncText = ViewBindings.findChildViewById(rootView, id);
      if (tncText == null) {
        break missingId;
      }

      return new FragmentSignInBinding((ConstraintLayout) rootView, signInText, button, tncText);
    }
    // id names the failed lookup: tncText, for example, when the first two views exist but it does
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

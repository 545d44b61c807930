/*
 * Wraps the inflated dialog_sapling_onboarding layout and exposes its image, text and
 * RoundedIconButton children as final fields, so callers do not have to look them up again. Either
 * inflate overload builds the view tree and passes it to bind. bind finds each child by id in a
 * fixed order. It either returns a filled binding or throws, naming the first id it could not
 * find. The constructor sets the fields once and they never change.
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
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.dialog_sapling_onboarding.
 */
public final class DialogSaplingOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView treeImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundedIconButton button;

  public DialogSaplingOnboardingBinding(@NonNull FrameLayout rootView, @NonNull ImageView treeImage, @NonNull TextView nameText, @NonNull RoundedIconButton button) {
    this.rootView = rootView;
    this.treeImage = treeImage;
    this.nameText = nameText;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaplingOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaplingOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, while
    // the parent still supplies layout params; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_sapling_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaplingOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its id into id before searching, so after a break the variable still names
    // the absent view. For example, if treeImage is found but nameText is not, the exception names
    // nameText and button is never searched.
    missingId: {
      id = R.id.treeImage;
      ImageView treeImage = ViewBindings.findChildViewById(rootView, id);
      if (treeImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.button;
      RoundedIconButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new DialogSaplingOnboardingBinding((FrameLayout) rootView, treeImage, nameText, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

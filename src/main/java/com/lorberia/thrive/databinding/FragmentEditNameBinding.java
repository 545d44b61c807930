/*
 * Inflates the fragment_edit_name layout, or binds an existing tree, into an object holding its
 * ConstraintLayout root and four required views. The inflate overloads create the tree and
 * delegate to bind. Bind resolves each ID in turn, builds the instance only when all four resolve,
 * and otherwise throws naming the first missing ID.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_edit_name.
 */
public final class FragmentEditNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedIconButton saveButton;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  public FragmentEditNameBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedIconButton saveButton, @NonNull EditText nameEditText, @NonNull ImageView backButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.nameEditText = nameEditText;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so whether the view is added depends only on
    // attachToParent below.
    View root = inflater.inflate(R.layout.fragment_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The labeled block lets any failed lookup jump straight to the shared error code after it,
      // skipping construction.
      id = R.id.saveButton;
      RoundedIconButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new FragmentEditNameBinding((ConstraintLayout) rootView, saveButton, nameEditText, backButton, titleText);
    }
    // For example, if saveButton is present but nameEditText is not, id was last set to
    // R.id.nameEditText. The message therefore names that ID, whatever else is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_shovel_intro layout, exposing its title text, a RoundedTextIconButton and a
 * header image under a ConstraintLayout root. inflate creates the tree detached, optionally
 * attaches it, and delegates to bind. bind resolves the three children in a fixed order and throws
 * a NullPointerException naming the first absent id.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;

public final class FragmentShovelIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * A project view class found by R.id.btnNext; if the layout declares another class under that
   * id, the generic lookup fails with ClassCastException on assignment.
   */
  @NonNull
  public final RoundedTextIconButton btnNext;

  @NonNull
  public final ImageView imageHeader;

  public FragmentShovelIntroBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull RoundedTextIconButton btnNext, @NonNull ImageView imageHeader) {
    this.rootView = rootView;
    this.title = title;
    this.btnNext = btnNext;
    this.imageHeader = imageHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShovelIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShovelIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument keeps inflation detached; attaching is a separate step, so bind
    // sees the same tree whether or not a parent is given.
    View root = inflater.inflate(R.layout.fragment_shovel_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShovelIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The lookup order title, btnNext, imageHeader decides which id the error names: with title
      // present and btnNext absent, the message names btnNext.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.btnNext;
      RoundedTextIconButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      return new FragmentShovelIntroBinding((ConstraintLayout) rootView, title, btnNext, imageHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

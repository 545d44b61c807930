/*
 * Holds the list and the rounded button of the silence preference layout. bind, reached directly
 * or through inflate, finds the list and then the button by id. It returns both with the root in
 * an immutable holder, and a missing id stops it with a NullPointerException carrying that id's
 * resource name.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_preferences_silence.
 */
public final class FragmentPreferencesSilenceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The project's own button view; the view under R.id.button must be of this type.
   */
  @NonNull
  public final RoundedIconButton button;

  public FragmentPreferencesSilenceBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull RoundedIconButton button) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesSilenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesSilenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only decides the root's layout parameters. Attachment happens in the addView
    // below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preferences_silence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesSilenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.button;
      RoundedIconButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new FragmentPreferencesSilenceBinding((FrameLayout) rootView, recyclerView, button);
    }
    // getResourceName returns the full package:type/entry form. When the button is absent, for
    // example, the message ends in id/button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

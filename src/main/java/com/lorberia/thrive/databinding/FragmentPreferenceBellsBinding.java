/*
 * Caches the bell list, the music list and the skip button of the bells preference layout.
 * Inflation delegates to bind, which resolves these views in that order and stops at the first gap
 * with a NullPointerException naming it. On success it returns an immutable holder whose root is a
 * FrameLayout.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_preference_bells.
 */
public final class FragmentPreferenceBellsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPreferenceBell;

  @NonNull
  public final RecyclerView rvPreferenceMusic;

  @NonNull
  public final Button btnSkip;

  public FragmentPreferenceBellsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvPreferenceBell, @NonNull RecyclerView rvPreferenceMusic, @NonNull Button btnSkip) {
    this.rootView = rootView;
    this.rvPreferenceBell = rvPreferenceBell;
    this.rvPreferenceMusic = rvPreferenceMusic;
    this.btnSkip = btnSkip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call; this is the view a caller attaches or uses as
    // content.
    return rootView;
  }

  @NonNull
  public static FragmentPreferenceBellsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferenceBellsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below, not by the inflater. That addView throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_preference_bells, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferenceBellsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order of the lookups decides which id gets reported. If both the music list and the skip
    // button are absent, only R.id.rvPreferenceMusic appears in the message.
    missingId: {
      id = R.id.rvPreferenceBell;
      RecyclerView rvPreferenceBell = ViewBindings.findChildViewById(rootView, id);
      if (rvPreferenceBell == null) {
        break missingId;
      }

      id = R.id.rvPreferenceMusic;
      RecyclerView rvPreferenceMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvPreferenceMusic == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the layout's root is not a FrameLayout.
      return new FragmentPreferenceBellsBinding((FrameLayout) rootView, rvPreferenceBell, rvPreferenceMusic, btnSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

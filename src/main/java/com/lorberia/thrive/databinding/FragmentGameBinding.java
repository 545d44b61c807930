package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_game.
 */
public final class FragmentGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View forestView;

  @NonNull
  public final FrameLayout layoutGameStats;

  public FragmentGameBinding(@NonNull FrameLayout rootView, @NonNull View forestView, @NonNull FrameLayout layoutGameStats) {
    this.rootView = rootView;
    this.forestView = forestView;
    this.layoutGameStats = layoutGameStats;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.forestView;
      View forestView = ViewBindings.findChildViewById(rootView, id);
      if (forestView == null) {
        break missingId;
      }

      id = R.id.layoutGameStats;
      FrameLayout layoutGameStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameStats == null) {
        break missingId;
      }

      return new FragmentGameBinding((FrameLayout) rootView, forestView, layoutGameStats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_habit_coach_connect.
 */
public final class FragmentHabitCoachConnectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnInterested;

  @NonNull
  public final LinearLayout pagerReviews;

  @NonNull
  public final View tabDots;

  @NonNull
  public final RecyclerView rvHowItWorks;

  public FragmentHabitCoachConnectBinding(@NonNull FrameLayout rootView, @NonNull Button btnInterested, @NonNull LinearLayout pagerReviews, @NonNull View tabDots, @NonNull RecyclerView rvHowItWorks) {
    this.rootView = rootView;
    this.btnInterested = btnInterested;
    this.pagerReviews = pagerReviews;
    this.tabDots = tabDots;
    this.rvHowItWorks = rvHowItWorks;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHabitCoachConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHabitCoachConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_habit_coach_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHabitCoachConnectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnInterested;
      Button btnInterested = ViewBindings.findChildViewById(rootView, id);
      if (btnInterested == null) {
        break missingId;
      }

      id = R.id.pagerReviews;
      LinearLayout pagerReviews = ViewBindings.findChildViewById(rootView, id);
      if (pagerReviews == null) {
        break missingId;
      }

      id = R.id.tabDots;
      View tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.rvHowItWorks;
      RecyclerView rvHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (rvHowItWorks == null) {
        break missingId;
      }

      return new FragmentHabitCoachConnectBinding((FrameLayout) rootView, btnInterested, pagerReviews, tabDots, rvHowItWorks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the fragment_habit_coach_connect layout, or binds an existing tree, into an object
 * holding its LinearLayout root and four required views: a RoundedIconButton, a ViewPager2, a
 * RecyclerView and a TabLayout. Inflate builds the tree and delegates to bind. Bind looks up the
 * four IDs in order and constructs the binding only if all are found, otherwise it throws naming
 * the first missing one.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_habit_coach_connect.
 */
public final class FragmentHabitCoachConnectBinding implements ViewBinding {
  /**
   * Unlike several sibling layouts, the root here is a LinearLayout, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedIconButton btnInterested;

  @NonNull
  public final ViewPager2 pagerReviews;

  @NonNull
  public final RecyclerView rvHowItWorks;

  @NonNull
  public final TabLayout tabDots;

  public FragmentHabitCoachConnectBinding(@NonNull LinearLayout rootView, @NonNull RoundedIconButton btnInterested, @NonNull ViewPager2 pagerReviews, @NonNull RecyclerView rvHowItWorks, @NonNull TabLayout tabDots) {
    this.rootView = rootView;
    this.btnInterested = btnInterested;
    this.pagerReviews = pagerReviews;
    this.rvHowItWorks = rvHowItWorks;
    this.tabDots = tabDots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHabitCoachConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHabitCoachConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false yields layout params matching parent while leaving the
    // add to the attachToParent check.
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
      // Each lookup sets id first, so a break carries the failing ID out of the block.
      id = R.id.btnInterested;
      RoundedIconButton btnInterested = ViewBindings.findChildViewById(rootView, id);
      if (btnInterested == null) {
        break missingId;
      }

      id = R.id.pagerReviews;
      ViewPager2 pagerReviews = ViewBindings.findChildViewById(rootView, id);
      if (pagerReviews == null) {
        break missingId;
      }

      id = R.id.rvHowItWorks;
      RecyclerView rvHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (rvHowItWorks == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentHabitCoachConnectBinding((LinearLayout) rootView, btnInterested, pagerReviews, rvHowItWorks, tabDots);
    }
    // For example, if pagerReviews is missing, btnInterested resolved first and id became
    // R.id.pagerReviews before the null test. The message therefore names pagerReviews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

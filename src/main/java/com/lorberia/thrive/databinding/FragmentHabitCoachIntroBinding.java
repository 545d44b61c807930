/*
 * Inflates the fragment_habit_coach_intro layout, or binds an existing tree, into an object
 * holding its LinearLayout root, a RoundedIconButton, a RecyclerView, a ViewPager2 and a
 * TabLayout. Both inflate overloads build the tree and hand it to bind. Bind resolves the four IDs
 * in order and throws a NullPointerException naming the first that is absent.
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
 * Binds the views of R.layout.fragment_habit_coach_intro.
 */
public final class FragmentHabitCoachIntroBinding implements ViewBinding {
  /**
   * Private and final, and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedIconButton actionButton;

  @NonNull
  public final RecyclerView benefitsRecyclerView;

  @NonNull
  public final ViewPager2 servicesViewPager;

  @NonNull
  public final TabLayout tabLayout;

  public FragmentHabitCoachIntroBinding(@NonNull LinearLayout rootView, @NonNull RoundedIconButton actionButton, @NonNull RecyclerView benefitsRecyclerView, @NonNull ViewPager2 servicesViewPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.benefitsRecyclerView = benefitsRecyclerView;
    this.servicesViewPager = servicesViewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHabitCoachIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHabitCoachIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the separate addView does, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_habit_coach_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHabitCoachIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order actionButton, benefitsRecyclerView, servicesViewPager, tabLayout decides which
      // ID is named when more than one is missing.
      id = R.id.actionButton;
      RoundedIconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.benefitsRecyclerView;
      RecyclerView benefitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (benefitsRecyclerView == null) {
        break missingId;
      }

      id = R.id.servicesViewPager;
      ViewPager2 servicesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (servicesViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Built only after all four lookups succeed, and requires a LinearLayout root.
      return new FragmentHabitCoachIntroBinding((LinearLayout) rootView, actionButton, benefitsRecyclerView, servicesViewPager, tabLayout);
    }
    // For example, with only tabLayout missing, id ends as R.id.tabLayout, and its resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

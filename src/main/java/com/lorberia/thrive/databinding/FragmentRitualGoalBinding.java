/*
 * Gives typed access to the ritual-goal layout: an inner LinearLayout, a question text view, the
 * goals RecyclerView and a next button. inflate builds the tree and passes its root to bind. bind
 * resolves the four views by ID in order and constructs the binding only when all are present;
 * otherwise it throws, naming the first missing ID.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_ritual_goal.
 */
public final class FragmentRitualGoalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final RecyclerView rvGoals;

  @NonNull
  public final RoundedIconButton nextButton;

  public FragmentRitualGoalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot, @NonNull TextView tvQuestion, @NonNull RecyclerView rvGoals, @NonNull RoundedIconButton nextButton) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvQuestion = tvQuestion;
    this.rvGoals = rvGoals;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRitualGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRitualGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets the root's XML layout params be built
    // for that parent without adding it. The addView below adds it only when asked.
    View root = inflater.inflate(R.layout.fragment_ritual_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRitualGoalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.llRoot;
      // llRoot is resolved by ID like the other views and is a separate field from rootView.
      // getRoot returns rootView, not llRoot.
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.rvGoals;
      RecyclerView rvGoals = ViewBindings.findChildViewById(rootView, id);
      if (rvGoals == null) {
        break missingId;
      }

      id = R.id.nextButton;
      RoundedIconButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of another class passed to bind throws
      // ClassCastException here.
      return new FragmentRitualGoalBinding((LinearLayout) rootView, llRoot, tvQuestion, rvGoals, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

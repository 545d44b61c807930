/*
 * Holds typed references to the three text views that show meditation count, time and tree totals
 * in the game-stats layout. Inflating goes through bind, which finds each view by ID in the order
 * the fields are declared. The binding is only created once all three are present. Otherwise bind
 * throws a NullPointerException naming the first missing ID.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.layout_game_stats.
 */
public final class LayoutGameStatsBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; stored only after bind has cast it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTotalMeditations;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvTotalTrees;

  /**
   * Assigns the references without validation; use bind to get the missing-view checks.
   */
  public LayoutGameStatsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTotalMeditations, @NonNull TextView tvTotalTime, @NonNull TextView tvTotalTrees) {
    this.rootView = rootView;
    this.tvTotalMeditations = tvTotalMeditations;
    this.tvTotalTime = tvTotalTime;
    this.tvTotalTrees = tvTotalTrees;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself while still letting a non-null parent shape
    // the root's layout params.
    View root = inflater.inflate(R.layout.layout_game_stats, parent, false);
    // When attaching, parent must be non-null or addView fails on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameStatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup so the code after the block can report exactly which child
    // was absent. Reordering these steps changes which ID is named when several are missing.
    missingId: {
      id = R.id.tvTotalMeditations;
      TextView tvTotalMeditations = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMeditations == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tvTotalTrees;
      TextView tvTotalTrees = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTrees == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type raises ClassCastException here.
      return new LayoutGameStatsBinding((LinearLayout) rootView, tvTotalMeditations, tvTotalTime, tvTotalTrees);
    }
    // Turns the failed ID into its resource name. For example, a layout lacking only the trees
    // label ends here with id equal to R.id.tvTotalTrees.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

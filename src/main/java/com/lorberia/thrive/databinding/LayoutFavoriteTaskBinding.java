/*
 * Gives typed access to the favorite-task layout's title, description and toggle image. The
 * inflate overloads produce the root view and hand it to bind. bind finds the three children by ID
 * and only then calls the constructor. A missing child stops the lookup and raises a
 * NullPointerException carrying that child's resource name.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.layout_favorite_task.
 */
public final class LayoutFavoriteTaskBinding implements ViewBinding {
  /**
   * Root of the layout; bind requires the view it receives to be a LinearLayout, since it casts it
   * before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView taskDetailsTitle;

  @NonNull
  public final TextView taskDetailsDescription;

  @NonNull
  public final ImageView buttonToggleReward;

  /**
   * Plain assignment; passing null here bypasses the checks bind performs.
   */
  public LayoutFavoriteTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView taskDetailsTitle, @NonNull TextView taskDetailsDescription, @NonNull ImageView buttonToggleReward) {
    this.rootView = rootView;
    this.taskDetailsTitle = taskDetailsTitle;
    this.taskDetailsDescription = taskDetailsDescription;
    this.buttonToggleReward = buttonToggleReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavoriteTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFavoriteTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind must receive.
    // The parent argument only supplies layout params.
    View root = inflater.inflate(R.layout.layout_favorite_task, parent, false);
    // Adding manually keeps the returned root correct while still honouring the attach request;
    // parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFavoriteTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run title, description, then toggle. If both the description and the toggle are
    // missing, the break happens at the description and that is the ID reported.
    missingId: {
      id = R.id.taskDetailsTitle;
      TextView taskDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailsTitle == null) {
        break missingId;
      }

      id = R.id.taskDetailsDescription;
      TextView taskDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (taskDetailsDescription == null) {
        break missingId;
      }

      id = R.id.buttonToggleReward;
      ImageView buttonToggleReward = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleReward == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root cast fails with
      // ClassCastException for a non-LinearLayout root.
      return new LayoutFavoriteTaskBinding((LinearLayout) rootView, taskDetailsTitle, taskDetailsDescription, buttonToggleReward);
    }
    // Resolves the last ID assigned before the break into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

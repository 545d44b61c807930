/*
 * Gives typed access to a placeholder text view and a ConstraintLayout in a journey placeholder
 * layout with a FrameLayout root. The inflate overloads create the views and pass the root to
 * bind. bind looks up the two children by ID and, if both exist, wraps them with the root. If one
 * is missing, bind throws a NullPointerException naming its resource ID.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.recycler_view_journey_placeholder_layout.
 */
public final class RecyclerViewJourneyPlaceholderLayoutBinding implements ViewBinding {
  /**
   * FrameLayout root; bind produces it by casting the view it receives.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textViewPlaceholder;

  /**
   * A ConstraintLayout found under its own ID; bind does not check it for children, it only
   * requires that the container exists.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutPathsRestart;

  /**
   * Stores the three references without checks.
   */
  public RecyclerViewJourneyPlaceholderLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView textViewPlaceholder, @NonNull ConstraintLayout constraintLayoutPathsRestart) {
    this.rootView = rootView;
    this.textViewPlaceholder = textViewPlaceholder;
    this.constraintLayoutPathsRestart = constraintLayoutPathsRestart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewJourneyPlaceholderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewJourneyPlaceholderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects; the parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.recycler_view_journey_placeholder_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewJourneyPlaceholderLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup so a break leaves the failing ID in place. With both
    // children missing, the text view is reported because it is checked first.
    missingId: {
      id = R.id.textViewPlaceholder;
      TextView textViewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlaceholder == null) {
        break missingId;
      }

      id = R.id.constraintLayoutPathsRestart;
      ConstraintLayout constraintLayoutPathsRestart = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutPathsRestart == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a FrameLayout.
      return new RecyclerViewJourneyPlaceholderLayoutBinding((FrameLayout) rootView, textViewPlaceholder, constraintLayoutPathsRestart);
    }
    // Turns the recorded ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

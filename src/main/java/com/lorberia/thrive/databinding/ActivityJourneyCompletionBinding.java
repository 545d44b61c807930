/*
 * Holds typed references to the journey completion layout under a FrameLayout root: a shimmer
 * FrameLayout, two included completed journey items for the unlocked and locked paths, and a
 * button. inflate ends in bind, which checks each id in order. bind throws a NullPointerException
 * naming the first id that is missing.
 */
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
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;

/**
 * Binds the views of R.layout.activity_journey_completion.
 */
public final class ActivityJourneyCompletionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout shimmerLayout;

  /**
   * unlockedPath and lockedPath share one binding class but are separate instances over separate
   * included views.
   */
  @NonNull
  public final ItemCurrentJourneyCompletedBinding unlockedPath;

  @NonNull
  public final ItemCurrentJourneyCompletedBinding lockedPath;

  @NonNull
  public final RoundedTextIconButton button;

  public ActivityJourneyCompletionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout shimmerLayout, @NonNull ItemCurrentJourneyCompletedBinding unlockedPath, @NonNull ItemCurrentJourneyCompletedBinding lockedPath, @NonNull RoundedTextIconButton button) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.unlockedPath = unlockedPath;
    this.lockedPath = lockedPath;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyCompletionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJourneyCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the root, not the parent; attaching is manual and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_journey_completion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJourneyCompletionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.shimmerLayout;
      FrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.unlockedPath;
      View unlockedPath = ViewBindings.findChildViewById(rootView, id);
      if (unlockedPath == null) {
        break missingId;
      }
      // Each included view is bound on its own, so the two paths never share child views even
      // though they use the same binding class.
      ItemCurrentJourneyCompletedBinding binding_unlockedPath = ItemCurrentJourneyCompletedBinding.bind(unlockedPath);

      id = R.id.lockedPath;
      View lockedPath = ViewBindings.findChildViewById(rootView, id);
      if (lockedPath == null) {
        break missingId;
      }
      ItemCurrentJourneyCompletedBinding binding_lockedPath = ItemCurrentJourneyCompletedBinding.bind(lockedPath);

      id = R.id.button;
      RoundedTextIconButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a FrameLayout for the cast.
      return new ActivityJourneyCompletionBinding((FrameLayout) rootView, shimmerLayout, binding_unlockedPath, binding_lockedPath, button);
    }
    // id is assigned before every lookup, so here it holds the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the journey complete congratulations layout under a FrameLayout root:
 * a title, a shimmer FrameLayout, an included completed journey item, a button and a KonfettiView.
 * inflate ends in bind, which finds each id in field order and wraps the included item in its
 * binding class. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;
import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Binds the views of R.layout.activity_journey_complete_congratulations.
 */
public final class ActivityJourneyCompleteCongratulationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout shimmerLayout;

  /**
   * Held as the included layout's binding object rather than as a View.
   */
  @NonNull
  public final ItemCurrentJourneyCompletedBinding journeyCompleted;

  @NonNull
  public final RoundedTextIconButton button;

  @NonNull
  public final KonfettiView konfettiView;

  public ActivityJourneyCompleteCongratulationsBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull FrameLayout shimmerLayout, @NonNull ItemCurrentJourneyCompletedBinding journeyCompleted, @NonNull RoundedTextIconButton button, @NonNull KonfettiView konfettiView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.shimmerLayout = shimmerLayout;
    this.journeyCompleted = journeyCompleted;
    this.button = button;
    this.konfettiView = konfettiView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyCompleteCongratulationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does no attaching, so the root's layout_ attributes from the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJourneyCompleteCongratulationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself is returned for bind; attaching is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_journey_complete_congratulations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJourneyCompleteCongratulationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // titleText is looked up by the id congratsTitle, so the layout id and the field name
      // differ.
      id = R.id.congratsTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      FrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.journeyCompleted;
      View journeyCompleted = ViewBindings.findChildViewById(rootView, id);
      if (journeyCompleted == null) {
        break missingId;
      }
      // The found view is the root of the included item and is passed to
      // ItemCurrentJourneyCompletedBinding.bind to resolve its inner views.
      ItemCurrentJourneyCompletedBinding binding_journeyCompleted = ItemCurrentJourneyCompletedBinding.bind(journeyCompleted);

      id = R.id.button;
      RoundedTextIconButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; the root must be a FrameLayout for the cast to
      // pass.
      return new ActivityJourneyCompleteCongratulationsBinding((FrameLayout) rootView, titleText, shimmerLayout, binding_journeyCompleted, button, konfettiView);
    }
    // id still holds the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

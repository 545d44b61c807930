/*
 * Holds typed references to the unguided meditation screen's views under a ConstraintLayout root:
 * playback controls, tree images and a tree pager, text views for XP and time, duration choices, a
 * confetti surface, and four included layouts that are each wrapped in their own binding. inflate
 * builds the layout and hands its root to bind. bind performs thirty-three id lookups in a fixed
 * order, wraps each included layout as it finds it, and either returns an instance with every
 * field set or throws naming the first missing id. Several fields are filled from ids with other
 * names, and two fields alias others.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;
import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Binds the views of R.layout.activity_unguided_meditation.
 */
public final class ActivityUnguidedMeditationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final RoundedIconButton backButton;

  @NonNull
  public final ImageView playButton;

  /**
   * Filled from the view with id menuButton; no id named viewLayerIcon is looked up.
   */
  @NonNull
  public final RoundedIconButton viewLayerIcon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout treeLayout;

  /**
   * Filled from the view with id bottomLayout.
   */
  @NonNull
  public final ConstraintLayout background;

  /**
   * Filled from id controlsLayout, so that view must be a FragmentContainerView for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout playingIndicator;

  /**
   * Filled from id guideline.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout treeContainer;

  /**
   * Filled from id treeImage. The field named treeImage holds a different view, the one with id
   * treeAvailabilityImage.
   */
  @NonNull
  public final ImageView ivSapling;

  /**
   * Filled from id smallTreeImage.
   */
  @NonNull
  public final ImageView smallTreeImageview;

  @NonNull
  public final KonfettiView celebrationSurface;

  /**
   * Wraps the included layout found under id view_034f; its child views are reached through this
   * nested binding.
   */
  @NonNull
  public final MeditationCompleteLayoutBinding layoutMeditationComplete;

  /**
   * Wraps the included layout found under id view_0488.
   */
  @NonNull
  public final LayoutMeditationPreferencesBinding layoutMeditationPreferences;

  /**
   * Filled from id finishButton. The pager field refers to this same object.
   */
  @NonNull
  public final ViewPager2 vpAvailableTrees;

  @NonNull
  public final TextView xpText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final TextView minutesText;

  @NonNull
  public final LinearLayout preferencesPlaceholder;

  /**
   * Nested binding over the included layout found under id selectQueuePreference.
   */
  @NonNull
  public final LayoutSelectQueuePreferenceBinding selectQueuePreference;

  @NonNull
  public final TextView durationOne;

  @NonNull
  public final TextView durationFive;

  @NonNull
  public final TextView durationTen;

  @NonNull
  public final TextView durationSkip;

  @NonNull
  public final ImageView icon;

  /**
   * Nested binding over the included layout found under id breathPreferences.
   */
  @NonNull
  public final LayoutBreathPreferencesBinding breathPreferences;

  /** The tree pager (vpAvailableTrees), by the name the start collector uses. */
  @NonNull
  public final ViewPager2 pager;

  /** The chosen tree's availability image. */
  @NonNull
  public final ImageView treeImage;

  @NonNull
  public final FrameLayout extendedDurationView;

  /**
   * Same object as onboarding, so text set through either field appears on this one view.
   */
  @NonNull
  public final TextView introContainer;

  /** The intro's text (introContainer), where the onboarding's view time shows. */
  @NonNull
  public final TextView onboarding;

  @NonNull
  public final LinearLayout meditationContainer;

  /**
   * Takes one argument for each distinct view. pager and onboarding have no parameters of their
   * own and are copied from vpAvailableTrees and introContainer.
   */
  public ActivityUnguidedMeditationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView stopButton, @NonNull RoundedIconButton backButton, @NonNull ImageView playButton, @NonNull RoundedIconButton viewLayerIcon, @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout treeLayout, @NonNull ConstraintLayout background, @NonNull FragmentContainerView fragmentContainer, @NonNull ConstraintLayout playingIndicator, @NonNull Guideline guideline2, @NonNull ConstraintLayout treeContainer, @NonNull ImageView ivSapling, @NonNull ImageView smallTreeImageview, @NonNull KonfettiView celebrationSurface, @NonNull MeditationCompleteLayoutBinding layoutMeditationComplete, @NonNull LayoutMeditationPreferencesBinding layoutMeditationPreferences, @NonNull ViewPager2 vpAvailableTrees, @NonNull TextView xpText, @NonNull TextView timeText, @NonNull TextView totalTimeText, @NonNull TextView minutesText, @NonNull LinearLayout preferencesPlaceholder, @NonNull LayoutSelectQueuePreferenceBinding selectQueuePreference, @NonNull TextView durationOne, @NonNull TextView durationFive, @NonNull TextView durationTen, @NonNull TextView durationSkip, @NonNull ImageView icon, @NonNull LayoutBreathPreferencesBinding breathPreferences, @NonNull ImageView treeImage, @NonNull FrameLayout extendedDurationView, @NonNull TextView introContainer, @NonNull LinearLayout meditationContainer) {
    this.rootView = rootView;
    this.stopButton = stopButton;
    this.backButton = backButton;
    this.playButton = playButton;
    this.viewLayerIcon = viewLayerIcon;
    this.linearLayout = linearLayout;
    this.treeLayout = treeLayout;
    this.background = background;
    this.fragmentContainer = fragmentContainer;
    this.playingIndicator = playingIndicator;
    this.guideline2 = guideline2;
    this.treeContainer = treeContainer;
    this.ivSapling = ivSapling;
    this.smallTreeImageview = smallTreeImageview;
    this.celebrationSurface = celebrationSurface;
    this.layoutMeditationComplete = layoutMeditationComplete;
    this.layoutMeditationPreferences = layoutMeditationPreferences;
    this.vpAvailableTrees = vpAvailableTrees;
    this.xpText = xpText;
    this.timeText = timeText;
    this.totalTimeText = totalTimeText;
    this.minutesText = minutesText;
    this.preferencesPlaceholder = preferencesPlaceholder;
    this.selectQueuePreference = selectQueuePreference;
    this.durationOne = durationOne;
    this.durationFive = durationFive;
    this.durationTen = durationTen;
    this.durationSkip = durationSkip;
    this.icon = icon;
    this.breathPreferences = breathPreferences;
    // An alias, not a second lookup: pager and vpAvailableTrees always refer to the same
    // ViewPager2.
    this.pager = vpAvailableTrees;
    this.treeImage = treeImage;
    this.extendedDurationView = extendedDurationView;
    this.introContainer = introContainer;
    // An alias as well: onboarding and introContainer always refer to the same TextView.
    this.onboarding = introContainer;
    this.meditationContainer = meditationContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnguidedMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnguidedMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, gives the root its layout parameters, and attachment happens only
    // through addView. That call throws a NullPointerException when attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.activity_unguided_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnguidedMeditationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before every search, so a break leaves it naming the first view that was not
    // found. Views later in this order are then never checked.
    missingId: {
      id = R.id.stopButton;
      ImageView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      RoundedIconButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // The found view is assigned to a RoundedIconButton variable, so the view with id menuButton
      // must have that type or a ClassCastException is thrown.
      id = R.id.menuButton;
      RoundedIconButton viewLayerIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewLayerIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.treeLayout;
      ConstraintLayout treeLayout = ViewBindings.findChildViewById(rootView, id);
      if (treeLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.playingIndicator;
      ConstraintLayout playingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playingIndicator == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.treeContainer;
      ConstraintLayout treeContainer = ViewBindings.findChildViewById(rootView, id);
      if (treeContainer == null) {
        break missingId;
      }

      id = R.id.treeImage;
      ImageView ivSapling = ViewBindings.findChildViewById(rootView, id);
      if (ivSapling == null) {
        break missingId;
      }

      id = R.id.smallTreeImage;
      ImageView smallTreeImageview = ViewBindings.findChildViewById(rootView, id);
      if (smallTreeImageview == null) {
        break missingId;
      }

      id = R.id.celebrationSurface;
      KonfettiView celebrationSurface = ViewBindings.findChildViewById(rootView, id);
      if (celebrationSurface == null) {
        break missingId;
      }

      // The include's root is found first and wrapped only afterwards, so a missing include breaks
      // out here, with id set, before the nested bind runs.
      id = R.id.view_034f;
      View layoutMeditationComplete = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeditationComplete == null) {
        break missingId;
      }
      // Exceptions from MeditationCompleteLayoutBinding.bind are not caught here and leave this
      // method unchanged.
      MeditationCompleteLayoutBinding binding_layoutMeditationComplete = MeditationCompleteLayoutBinding.bind(layoutMeditationComplete);

      id = R.id.view_0488;
      View layoutMeditationPreferences = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeditationPreferences == null) {
        break missingId;
      }
      LayoutMeditationPreferencesBinding binding_layoutMeditationPreferences = LayoutMeditationPreferencesBinding.bind(layoutMeditationPreferences);

      // Assigning to a ViewPager2 variable casts the found view, so the view with id finishButton
      // must be a ViewPager2 or this line throws ClassCastException.
      id = R.id.finishButton;
      ViewPager2 vpAvailableTrees = ViewBindings.findChildViewById(rootView, id);
      if (vpAvailableTrees == null) {
        break missingId;
      }

      id = R.id.xpText;
      TextView xpText = ViewBindings.findChildViewById(rootView, id);
      if (xpText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.totalTimeText;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = R.id.minutesText;
      TextView minutesText = ViewBindings.findChildViewById(rootView, id);
      if (minutesText == null) {
        break missingId;
      }

      id = R.id.preferencesPlaceholder;
      LinearLayout preferencesPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (preferencesPlaceholder == null) {
        break missingId;
      }

      id = R.id.selectQueuePreference;
      View selectQueuePreference = ViewBindings.findChildViewById(rootView, id);
      if (selectQueuePreference == null) {
        break missingId;
      }
      LayoutSelectQueuePreferenceBinding binding_selectQueuePreference = LayoutSelectQueuePreferenceBinding.bind(selectQueuePreference);

      id = R.id.durationOne;
      TextView durationOne = ViewBindings.findChildViewById(rootView, id);
      if (durationOne == null) {
        break missingId;
      }

      id = R.id.durationFive;
      TextView durationFive = ViewBindings.findChildViewById(rootView, id);
      if (durationFive == null) {
        break missingId;
      }

      id = R.id.durationTen;
      TextView durationTen = ViewBindings.findChildViewById(rootView, id);
      if (durationTen == null) {
        break missingId;
      }

      id = R.id.durationSkip;
      TextView durationSkip = ViewBindings.findChildViewById(rootView, id);
      if (durationSkip == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.breathPreferences;
      View breathPreferences = ViewBindings.findChildViewById(rootView, id);
      if (breathPreferences == null) {
        break missingId;
      }
      LayoutBreathPreferencesBinding binding_breathPreferences = LayoutBreathPreferencesBinding.bind(breathPreferences);

      // The view with id treeAvailabilityImage becomes the treeImage field, while id treeImage was
      // already used for ivSapling.
      id = R.id.treeAvailabilityImage;
      ImageView treeImage = ViewBindings.findChildViewById(rootView, id);
      if (treeImage == null) {
        break missingId;
      }

      id = R.id.extendedDurationView;
      FrameLayout extendedDurationView = ViewBindings.findChildViewById(rootView, id);
      if (extendedDurationView == null) {
        break missingId;
      }

      // Found as a TextView. The same object later fills both introContainer and onboarding.
      id = R.id.introContainer;
      TextView introContainer = ViewBindings.findChildViewById(rootView, id);
      if (introContainer == null) {
        break missingId;
      }

      id = R.id.meditationContainer;
      LinearLayout meditationContainer = ViewBindings.findChildViewById(rootView, id);
      if (meditationContainer == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. The argument order must match the constructor's
      // parameter order exactly, because many arguments share a type such as TextView or
      // ImageView, and a swap would still compile.
      return new ActivityUnguidedMeditationBinding((ConstraintLayout) rootView, stopButton, backButton, playButton, viewLayerIcon, linearLayout, treeLayout, background, fragmentContainer, playingIndicator, guideline2, treeContainer, ivSapling, smallTreeImageview, celebrationSurface, binding_layoutMeditationComplete, binding_layoutMeditationPreferences, vpAvailableTrees, xpText, timeText, totalTimeText, minutesText, preferencesPlaceholder, binding_selectQueuePreference, durationOne, durationFive, durationTen, durationSkip, icon, binding_breathPreferences, treeImage, extendedDurationView, introContainer, meditationContainer);
    }
    // getResourceName converts the id left by the failed lookup into a readable resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

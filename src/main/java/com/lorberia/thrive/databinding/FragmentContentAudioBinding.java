/*
 * Binds the audio content screen, whose FrameLayout root holds thirty-nine direct references: a
 * pager, a KonfettiView, layout containers, several TextViews and ImageViews, two Buttons, a
 * Guideline, a progress bar and two included layouts with their own bindings. inflate builds the
 * tree and passes it to bind, which looks up each id in constructor order and builds the two
 * nested bindings from the include roots as soon as it finds them. The first lookup that returns
 * null stops the sequence and leads to a NullPointerException carrying that id's resource name.
 * Only when every lookup succeeds is the root cast and the constructor called, so a binding from
 * bind has no null field.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.lorberia.thrive.R;
import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Binds the views of R.layout.fragment_content_audio.
 */
public final class FragmentContentAudioBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout; getRoot returns it and is the only way to reach it from
   * outside.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Several fields, including this one, are typed as plain View, so only View methods such as
   * visibility, alpha and listeners are reachable without a cast.
   */
  @NonNull
  public final View block;

  /**
   * A ViewPager2 needs an adapter set by the caller before it shows pages; this binding only holds
   * the reference.
   */
  @NonNull
  public final ViewPager2 vpTrees;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final FrameLayout flTree;

  @NonNull
  public final ImageView ivSapling;

  /**
   * A nested binding built from the include's root view, so the complete layout's children are
   * reached through this object's fields rather than directly.
   */
  @NonNull
  public final MeditationCompleteLayoutBinding layoutMeditationComplete;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Also a nested binding; it is created right after its root view is found, in the middle of the
   * lookup sequence, so a missing view inside it can end bind before the later ids are searched.
   */
  @NonNull
  public final LayoutMeditationPreferencesBinding layoutMeditationPreferences;

  @NonNull
  public final View fadeView;

  @NonNull
  public final TextView tvDayTitle;

  @NonNull
  public final TextView tvJourneyTitle;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivMusicButton;

  @NonNull
  public final FrameLayout controlsContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivRewind;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMusicButtonExtended;

  @NonNull
  public final ImageView ivAlternateSapling;

  /**
   * A Guideline is a View in the hierarchy and is looked up like any child, so a layout without
   * this id fails bind like any other missing view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View gestureView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final Button forwardButton;

  @NonNull
  public final Button playButton;

  @NonNull
  public final FrameLayout completionLayout;

  @NonNull
  public final TextView completionMessage;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final View bottomControls;

  @NonNull
  public final FrameLayout finishedLayout;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final ProgressBar pbDownload;

  /**
   * Takes forty arguments in a fixed order that bind matches exactly; adding or reordering a field
   * means changing this signature and the call in bind together, since several neighbouring
   * parameters share a type and a swap would still compile.
   */
  public FragmentContentAudioBinding(@NonNull FrameLayout rootView, @NonNull View block, @NonNull ViewPager2 vpTrees, @NonNull KonfettiView konfettiView, @NonNull ConstraintLayout clMain, @NonNull FrameLayout flTree, @NonNull ImageView ivSapling, @NonNull MeditationCompleteLayoutBinding layoutMeditationComplete, @NonNull TextView tvSubtitle, @NonNull LayoutMeditationPreferencesBinding layoutMeditationPreferences, @NonNull View fadeView, @NonNull TextView tvDayTitle, @NonNull TextView tvJourneyTitle, @NonNull View backgroundView, @NonNull TextView tvRestart, @NonNull LinearLayout llDuration, @NonNull ImageView ivPlay, @NonNull ImageView ivVoice, @NonNull ImageView ivSound, @NonNull ImageView ivFavorite, @NonNull ImageView ivMusicButton, @NonNull FrameLayout controlsContainer, @NonNull TextView tvTitle, @NonNull ImageView ivRewind, @NonNull ImageView ivForward, @NonNull ImageView ivClose, @NonNull ImageView ivMusicButtonExtended, @NonNull ImageView ivAlternateSapling, @NonNull Guideline guideline, @NonNull View gestureView, @NonNull TextView tvStatus, @NonNull Button forwardButton, @NonNull Button playButton, @NonNull FrameLayout completionLayout, @NonNull TextView completionMessage, @NonNull TextView timerText, @NonNull View bottomControls, @NonNull FrameLayout finishedLayout, @NonNull TextView tvDownload, @NonNull ProgressBar pbDownload) {
    this.rootView = rootView;
    this.block = block;
    this.vpTrees = vpTrees;
    this.konfettiView = konfettiView;
    this.clMain = clMain;
    this.flTree = flTree;
    this.ivSapling = ivSapling;
    this.layoutMeditationComplete = layoutMeditationComplete;
    this.tvSubtitle = tvSubtitle;
    this.layoutMeditationPreferences = layoutMeditationPreferences;
    this.fadeView = fadeView;
    this.tvDayTitle = tvDayTitle;
    this.tvJourneyTitle = tvJourneyTitle;
    this.backgroundView = backgroundView;
    this.tvRestart = tvRestart;
    this.llDuration = llDuration;
    this.ivPlay = ivPlay;
    this.ivVoice = ivVoice;
    this.ivSound = ivSound;
    this.ivFavorite = ivFavorite;
    this.ivMusicButton = ivMusicButton;
    this.controlsContainer = controlsContainer;
    this.tvTitle = tvTitle;
    this.ivRewind = ivRewind;
    this.ivForward = ivForward;
    this.ivClose = ivClose;
    this.ivMusicButtonExtended = ivMusicButtonExtended;
    this.ivAlternateSapling = ivAlternateSapling;
    this.guideline = guideline;
    this.gestureView = gestureView;
    this.tvStatus = tvStatus;
    this.forwardButton = forwardButton;
    this.playButton = playButton;
    this.completionLayout = completionLayout;
    this.completionMessage = completionMessage;
    this.timerText = timerText;
    this.bottomControls = bottomControls;
    this.finishedLayout = finishedLayout;
    this.tvDownload = tvDownload;
    this.pbDownload = pbDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is measured without layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameter resolution; the view is added to it solely by
    // the addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_content_audio, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so the
      // two-argument form is the one to use when there is no container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentAudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is assigned just before its lookup, so a break leaves id naming the failed view; for
    // example, if tvRestart is missing, the fourteen lookups before it succeed, the two nested
    // bindings have already been built, and the message names tvRestart.
    missingId: {
      id = R.id.block;
      // The generic lookup returns the type of the variable it is assigned to, so a view with this
      // id but an incompatible class fails with ClassCastException rather than the missing-view
      // message.
      View block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.vpTrees;
      ViewPager2 vpTrees = ViewBindings.findChildViewById(rootView, id);
      if (vpTrees == null) {
        break missingId;
      }

      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.flTree;
      FrameLayout flTree = ViewBindings.findChildViewById(rootView, id);
      if (flTree == null) {
        break missingId;
      }

      id = R.id.ivSapling;
      ImageView ivSapling = ViewBindings.findChildViewById(rootView, id);
      if (ivSapling == null) {
        break missingId;
      }

      id = R.id.layoutMeditationComplete;
      // Found as a plain View because only its presence matters here; its own children are
      // resolved by the nested bind on the next step.
      View layoutMeditationComplete = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeditationComplete == null) {
        break missingId;
      }
      // Runs before tvSubtitle is looked up, so the included layout's children are checked earlier
      // than the rest of this screen's views.
      MeditationCompleteLayoutBinding binding_layoutMeditationComplete = MeditationCompleteLayoutBinding.bind(layoutMeditationComplete);

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.layoutMeditationPreferences;
      View layoutMeditationPreferences = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeditationPreferences == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind also skips the remaining lookups and the return
      // below.
      LayoutMeditationPreferencesBinding binding_layoutMeditationPreferences = LayoutMeditationPreferencesBinding.bind(layoutMeditationPreferences);

      id = R.id.fadeView;
      View fadeView = ViewBindings.findChildViewById(rootView, id);
      if (fadeView == null) {
        break missingId;
      }

      id = R.id.tvDayTitle;
      TextView tvDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTitle == null) {
        break missingId;
      }

      id = R.id.tvJourneyTitle;
      TextView tvJourneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJourneyTitle == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.tvRestart;
      TextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      id = R.id.llDuration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivVoice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ivSound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivMusicButton;
      ImageView ivMusicButton = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicButton == null) {
        break missingId;
      }

      id = R.id.controlsContainer;
      FrameLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivRewind;
      ImageView ivRewind = ViewBindings.findChildViewById(rootView, id);
      if (ivRewind == null) {
        break missingId;
      }

      id = R.id.ivForward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMusicButtonExtended;
      ImageView ivMusicButtonExtended = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicButtonExtended == null) {
        break missingId;
      }

      id = R.id.ivAlternateSapling;
      ImageView ivAlternateSapling = ViewBindings.findChildViewById(rootView, id);
      if (ivAlternateSapling == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.gestureView;
      View gestureView = ViewBindings.findChildViewById(rootView, id);
      if (gestureView == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.forwardButton;
      // Button and ImageView lookups are kept apart by type, so a change to a view's class in the
      // layout must be matched in its field, parameter and local variable here.
      Button forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      Button playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.completionLayout;
      FrameLayout completionLayout = ViewBindings.findChildViewById(rootView, id);
      if (completionLayout == null) {
        break missingId;
      }

      id = R.id.completionMessage;
      TextView completionMessage = ViewBindings.findChildViewById(rootView, id);
      if (completionMessage == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.bottomControls;
      View bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.finishedLayout;
      FrameLayout finishedLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishedLayout == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      // Last lookup; passing this check means every view the constructor needs has been found.
      if (pbDownload == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups and both nested binds have
      // succeeded, so a root of another type throws ClassCastException.
      return new FragmentContentAudioBinding((FrameLayout) rootView, block, vpTrees, konfettiView, clMain, flTree, ivSapling, binding_layoutMeditationComplete, tvSubtitle, binding_layoutMeditationPreferences, fadeView, tvDayTitle, tvJourneyTitle, backgroundView, tvRestart, llDuration, ivPlay, ivVoice, ivSound, ivFavorite, ivMusicButton, controlsContainer, tvTitle, ivRewind, ivForward, ivClose, ivMusicButtonExtended, ivAlternateSapling, guideline, gestureView, tvStatus, forwardButton, playButton, completionLayout, completionMessage, timerText, bottomControls, finishedLayout, tvDownload, pbDownload);
    }
    // Reached only by a break out of the block above, so id holds the single id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the meditation-preferences layout, exposing four nested LinearLayout sections as typed
 * fields. The inflate overloads create the view tree and pass its root to bind. bind looks up each
 * section by ID, from the general layout through voice, duration and sound. It constructs the
 * binding only if all four are found. A missing section ends the lookup early and becomes a
 * NullPointerException naming that section's ID.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.layout_meditation_preferences.
 */
public final class LayoutMeditationPreferencesBinding implements ViewBinding {
  /**
   * Layout root, kept apart from meditationPreferencesLayout. Both are LinearLayouts, but bind
   * obtains this one by casting the given view rather than by ID lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID among the root's children, so it is a separate view from rootView even though it
   * has the same type.
   */
  @NonNull
  public final LinearLayout meditationPreferencesLayout;

  @NonNull
  public final LinearLayout meditationPreferencesVoice;

  @NonNull
  public final LinearLayout meditationPreferencesDuration;

  @NonNull
  public final LinearLayout meditationPreferencesSound;

  /**
   * Stores the five references directly, with no checks of its own.
   */
  public LayoutMeditationPreferencesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout meditationPreferencesLayout, @NonNull LinearLayout meditationPreferencesVoice, @NonNull LinearLayout meditationPreferencesDuration, @NonNull LinearLayout meditationPreferencesSound) {
    this.rootView = rootView;
    this.meditationPreferencesLayout = meditationPreferencesLayout;
    this.meditationPreferencesVoice = meditationPreferencesVoice;
    this.meditationPreferencesDuration = meditationPreferencesDuration;
    this.meditationPreferencesSound = meditationPreferencesSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeditationPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeditationPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here so the call returns the layout root for bind. Any
    // attaching is done manually below.
    View root = inflater.inflate(R.layout.layout_meditation_preferences, parent, false);
    // Requires parent to be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeditationPreferencesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every step records its ID before the lookup so the exception can name the first gap. The
    // checks run in a fixed sequence: general layout, voice, duration, sound.
    missingId: {
      id = R.id.meditationPreferencesLayout;
      LinearLayout meditationPreferencesLayout = ViewBindings.findChildViewById(rootView, id);
      if (meditationPreferencesLayout == null) {
        break missingId;
      }

      id = R.id.meditationPreferencesVoice;
      LinearLayout meditationPreferencesVoice = ViewBindings.findChildViewById(rootView, id);
      if (meditationPreferencesVoice == null) {
        break missingId;
      }

      id = R.id.meditationPreferencesDuration;
      LinearLayout meditationPreferencesDuration = ViewBindings.findChildViewById(rootView, id);
      if (meditationPreferencesDuration == null) {
        break missingId;
      }

      // Last lookup; if only the sound section is missing, all earlier checks pass and id is
      // R.id.meditationPreferencesSound when the block breaks.
      id = R.id.meditationPreferencesSound;
      LinearLayout meditationPreferencesSound = ViewBindings.findChildViewById(rootView, id);
      if (meditationPreferencesSound == null) {
        break missingId;
      }

      // Reached only with four non-null sections; a root of any type other than LinearLayout fails
      // the cast with ClassCastException.
      return new LayoutMeditationPreferencesBinding((LinearLayout) rootView, meditationPreferencesLayout, meditationPreferencesVoice, meditationPreferencesDuration, meditationPreferencesSound);
    }
    // Converts the recorded ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

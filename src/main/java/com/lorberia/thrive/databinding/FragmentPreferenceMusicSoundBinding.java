/*
 * Binds the seven child views of the music-and-sound preference layout: two lists, two sliders,
 * two text labels and a confirm button. inflate creates the tree and calls bind, which looks the
 * views up one at a time in field order. The first absent id aborts with a NullPointerException
 * that names it, so callers get either every field non-null or no binding at all. The holder keeps
 * no state beyond these references.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.slider.Slider;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_preference_music_sound.
 */
public final class FragmentPreferenceMusicSoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView preferenceRecyclerMusic;

  @NonNull
  public final RecyclerView preferenceRecyclerNature;

  /**
   * A Material slider. The view under R.id.sliderNature must be a Slider, or the typed assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final Slider sliderNature;

  @NonNull
  public final Slider sliderMusic;

  @NonNull
  public final TextView natureTxt;

  @NonNull
  public final TextView musicTxt;

  @NonNull
  public final Button btnConfirm;

  public FragmentPreferenceMusicSoundBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView preferenceRecyclerMusic, @NonNull RecyclerView preferenceRecyclerNature, @NonNull Slider sliderNature, @NonNull Slider sliderMusic, @NonNull TextView natureTxt, @NonNull TextView musicTxt, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.preferenceRecyclerMusic = preferenceRecyclerMusic;
    this.preferenceRecyclerNature = preferenceRecyclerNature;
    this.sliderNature = sliderNature;
    this.sliderMusic = sliderMusic;
    this.natureTxt = natureTxt;
    this.musicTxt = musicTxt;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferenceMusicSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferenceMusicSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with the parent supplying only layout parameters. The
    // explicit addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preference_music_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferenceMusicSoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // All seven lookups share one break target, and id always names the one that failed. For
    // example, a layout lacking only the music label reaches the throw with id set to
    // R.id.musicTxt, after the first five views were found and discarded.
    missingId: {
      id = R.id.preferenceRecyclerMusic;
      RecyclerView preferenceRecyclerMusic = ViewBindings.findChildViewById(rootView, id);
      if (preferenceRecyclerMusic == null) {
        break missingId;
      }

      id = R.id.preferenceRecyclerNature;
      RecyclerView preferenceRecyclerNature = ViewBindings.findChildViewById(rootView, id);
      if (preferenceRecyclerNature == null) {
        break missingId;
      }

      id = R.id.sliderNature;
      Slider sliderNature = ViewBindings.findChildViewById(rootView, id);
      if (sliderNature == null) {
        break missingId;
      }

      id = R.id.sliderMusic;
      Slider sliderMusic = ViewBindings.findChildViewById(rootView, id);
      if (sliderMusic == null) {
        break missingId;
      }

      id = R.id.natureTxt;
      TextView natureTxt = ViewBindings.findChildViewById(rootView, id);
      if (natureTxt == null) {
        break missingId;
      }

      id = R.id.musicTxt;
      TextView musicTxt = ViewBindings.findChildViewById(rootView, id);
      if (musicTxt == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Argument order must match the constructor. The nature slider comes before the music slider
      // even though the lists run music first. Both arguments are Slider, so swapping their
      // positions would compile and silently cross the two fields.
      return new FragmentPreferenceMusicSoundBinding((FrameLayout) rootView, preferenceRecyclerMusic, preferenceRecyclerNature, sliderNature, sliderMusic, natureTxt, musicTxt, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the edit meditation location layout: back, capture,
 * retake and save controls, a camera PreviewView and a photo preview, under a LinearLayout root.
 * Both inflate overloads create the view tree and end in bind, which looks up each required child
 * by id and passes them to the constructor. A missing id ends in a NullPointerException naming
 * that resource. The fields are set once and never change.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;

/**
 * Binds the views of R.layout.activity_edit_meditation_location.
 */
public final class ActivityEditMeditationLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView photoPreview;

  @NonNull
  public final RoundedIconButton captureButton;

  @NonNull
  public final LinearLayout reviewButtons;

  @NonNull
  public final TextView retakeButton;

  @NonNull
  public final RoundedTextIconButton saveButton;

  /**
   * Takes views that are already found and does no lookup or null check of its own, so callers
   * other than bind must pass the matching views.
   */
  public ActivityEditMeditationLocationBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView titleText, @NonNull PreviewView previewView, @NonNull ImageView photoPreview, @NonNull RoundedIconButton captureButton, @NonNull LinearLayout reviewButtons, @NonNull TextView retakeButton, @NonNull RoundedTextIconButton saveButton) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.titleText = titleText;
    this.previewView = previewView;
    this.photoPreview = photoPreview;
    this.captureButton = captureButton;
    this.reviewButtons = reviewButtons;
    this.retakeButton = retakeButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditMeditationLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to be resolved against, so
    // they are not applied; use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMeditationLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, which bind
    // needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_edit_meditation_location, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditMeditationLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so when a break leaves this block it still holds the first
    // missing id, checked in field order.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.photoPreview;
      ImageView photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }

      id = R.id.captureButton;
      RoundedIconButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.reviewButtons;
      LinearLayout reviewButtons = ViewBindings.findChildViewById(rootView, id);
      if (reviewButtons == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      TextView retakeButton = ViewBindings.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      RoundedTextIconButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new ActivityEditMeditationLocationBinding((LinearLayout) rootView, btnBack, titleText, previewView, photoPreview, captureButton, reviewButtons, retakeButton, saveButton);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

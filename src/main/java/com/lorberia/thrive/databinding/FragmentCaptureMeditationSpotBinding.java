package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_capture_meditation_spot.
 */
public final class FragmentCaptureMeditationSpotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button captureButton;

  @NonNull
  public final FrameLayout captureLayout;

  @NonNull
  public final ImageView imageNotMatchLayout;

  @NonNull
  public final View previewView;

  public FragmentCaptureMeditationSpotBinding(@NonNull FrameLayout rootView, @NonNull Button captureButton, @NonNull FrameLayout captureLayout, @NonNull ImageView imageNotMatchLayout, @NonNull View previewView) {
    this.rootView = rootView;
    this.captureButton = captureButton;
    this.captureLayout = captureLayout;
    this.imageNotMatchLayout = imageNotMatchLayout;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptureMeditationSpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptureMeditationSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_capture_meditation_spot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureMeditationSpotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.captureButton;
      Button captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.captureLayout;
      FrameLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.imageNotMatchLayout;
      ImageView imageNotMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageNotMatchLayout == null) {
        break missingId;
      }

      id = R.id.previewView;
      View previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      return new FragmentCaptureMeditationSpotBinding((FrameLayout) rootView, captureButton, captureLayout, imageNotMatchLayout, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

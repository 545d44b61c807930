/*
 * Binds the meditation spot capture screen: a FrameLayout root holding a capture container, a
 * CameraX PreviewView, a capture button and an included layout that gets its own binding. inflate
 * builds the tree and passes it to bind, which finds the three plain children by id and then finds
 * the include's root and binds it with LayoutImageNotMatchBinding. Any missing id stops the
 * process and throws with that id's resource name, so a finished binding holds all four
 * references.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_capture_meditation_spot.
 */
public final class FragmentCaptureMeditationSpotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout distinct from the root; the root stays reachable only through getRoot.
   */
  @NonNull
  public final FrameLayout captureLayout;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RoundedIconButton captureButton;

  /**
   * A nested binding rather than a View, so the included layout's children are reached through
   * this field's own fields.
   */
  @NonNull
  public final LayoutImageNotMatchBinding imageNotMatchLayout;

  public FragmentCaptureMeditationSpotBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout captureLayout, @NonNull PreviewView previewView, @NonNull RoundedIconButton captureButton, @NonNull LayoutImageNotMatchBinding imageNotMatchLayout) {
    this.rootView = rootView;
    this.captureLayout = captureLayout;
    this.previewView = previewView;
    this.captureButton = captureButton;
    this.imageNotMatchLayout = imageNotMatchLayout;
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
    // Inflating with parent but false keeps parent's layout parameters on the root without adding
    // it; addView below does the attaching, which needs a non-null parent when attachToParent is
    // true.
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
      // Each id is stored before its lookup, so a break carries the failing id to the throw; for
      // example, with captureButton absent, id is R.id.captureButton and the final step is never
      // reached.
      id = R.id.captureLayout;
      FrameLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.captureButton;
      RoundedIconButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.imageNotMatchLayout;
      // The include is located by its own id as a plain View, and only after the null check is it
      // passed on to the nested bind.
      View imageNotMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageNotMatchLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind, such as a view missing inside the included layout,
      // leaves this method without reaching the return below.
      LayoutImageNotMatchBinding binding_imageNotMatchLayout = LayoutImageNotMatchBinding.bind(imageNotMatchLayout);

      // The root is cast to FrameLayout only at this point, so a root of another type throws
      // ClassCastException once all lookups have passed.
      return new FragmentCaptureMeditationSpotBinding((FrameLayout) rootView, captureLayout, previewView, captureButton, binding_imageNotMatchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

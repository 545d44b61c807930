/*
 * Binds the meditation-complete screen: text views, a tree container with small and large tree
 * images, a nested favorite-task section, and a custom next button. bind looks up each view by ID
 * in a fixed order. For the nested section, it hands the found view to
 * LayoutFavoriteTaskBinding.bind, so that section's own children are validated too. Any missing
 * view, at either level, ends binding with a NullPointerException naming its ID. The constructor
 * also publishes the two tree images under second field names, so each image is reachable through
 * two fields.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;

/**
 * Binds the views of R.layout.meditation_complete_layout.
 */
public final class MeditationCompleteLayoutBinding implements ViewBinding {
  /**
   * Layout root; bind casts the given view to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCongratulations;

  @NonNull
  public final FrameLayout treeContainer;

  @NonNull
  public final ImageView smallTreeImage;

  @NonNull
  public final ImageView largeTreeImage;

  /** The same two tree images, under the names the guided player reads. */
  @NonNull
  public final ImageView ivSmallTree;

  /**
   * Same object as largeTreeImage: the constructor assigns it from that argument instead of doing
   * a separate lookup.
   */
  @NonNull
  public final ImageView ivTree;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView grownTreeSubtext;

  /**
   * A child binding, not a view. Its getRoot is the view found under R.id.layoutFavoriteTask.
   */
  @NonNull
  public final LayoutFavoriteTaskBinding layoutFavoriteTask;

  @NonNull
  public final RoundedTextIconButton btnNext;

  /**
   * Takes seven views and one nested binding, but fills eleven fields, since the two tree images
   * are each stored twice.
   */
  public MeditationCompleteLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCongratulations, @NonNull FrameLayout treeContainer, @NonNull ImageView smallTreeImage, @NonNull ImageView largeTreeImage, @NonNull TextView tvDescription, @NonNull TextView grownTreeSubtext, @NonNull LayoutFavoriteTaskBinding layoutFavoriteTask, @NonNull RoundedTextIconButton btnNext) {
    this.rootView = rootView;
    this.tvCongratulations = tvCongratulations;
    this.treeContainer = treeContainer;
    this.smallTreeImage = smallTreeImage;
    this.largeTreeImage = largeTreeImage;
    // Aliasing keeps the two field pairs consistent: changing visibility or image through either
    // name affects the same view.
    this.ivSmallTree = smallTreeImage;
    this.ivTree = largeTreeImage;
    this.tvDescription = tvDescription;
    this.grownTreeSubtext = grownTreeSubtext;
    this.layoutFavoriteTask = layoutFavoriteTask;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeditationCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeditationCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the root; the parent, if given, only shapes layout
    // params.
    View root = inflater.inflate(R.layout.meditation_complete_layout, parent, false);
    // When attaching, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeditationCompleteLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the view about to be looked up, so the code after the block can name the first one
    // missing. Lookup order also decides which of several missing views is reported.
    missingId: {
      id = R.id.tvCongratulations;
      TextView tvCongratulations = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulations == null) {
        break missingId;
      }

      id = R.id.treeContainer;
      FrameLayout treeContainer = ViewBindings.findChildViewById(rootView, id);
      if (treeContainer == null) {
        break missingId;
      }

      id = R.id.smallTreeImage;
      ImageView smallTreeImage = ViewBindings.findChildViewById(rootView, id);
      if (smallTreeImage == null) {
        break missingId;
      }

      id = R.id.largeTreeImage;
      ImageView largeTreeImage = ViewBindings.findChildViewById(rootView, id);
      if (largeTreeImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.grownTreeSubtext;
      TextView grownTreeSubtext = ViewBindings.findChildViewById(rootView, id);
      if (grownTreeSubtext == null) {
        break missingId;
      }

      id = R.id.layoutFavoriteTask;
      // Fetched as a plain View because it becomes the root of its own binding rather than being
      // stored directly.
      View layoutFavoriteTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteTask == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if the title, description or toggle
      // inside the section is missing. For example, a missing toggle inside the section is
      // reported before btnNext is even checked.
      LayoutFavoriteTaskBinding binding_layoutFavoriteTask = LayoutFavoriteTaskBinding.bind(layoutFavoriteTask);

      id = R.id.btnNext;
      RoundedTextIconButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new MeditationCompleteLayoutBinding((FrameLayout) rootView, tvCongratulations, treeContainer, smallTreeImage, largeTreeImage, tvDescription, grownTreeSubtext, binding_layoutFavoriteTask, btnNext);
    }
    // Only lookups in this method reach here; failures inside the nested bind have already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

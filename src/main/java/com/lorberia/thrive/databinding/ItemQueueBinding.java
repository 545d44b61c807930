/*
 * Binds item_queue, a FrameLayout root with an avatar ImageView, an inner FrameLayout border and a
 * tree ImageView. inflate builds the tree detached, optionally attaches it to a parent, and calls
 * bind. bind looks the three children up in order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.item_queue.
 */
public final class ItemQueueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView composableQueueContainerAvatar;

  /**
   * A nested FrameLayout distinct from the root, found by R.id.composableQueueContainerBorder.
   */
  @NonNull
  public final FrameLayout composableQueueContainerBorder;

  @NonNull
  public final ImageView composableQueueContainerTree;

  /**
   * Two parameters share the ImageView type, so avatar and tree could be swapped without a compile
   * error; bind passes them in declaration order.
   */
  public ItemQueueBinding(@NonNull FrameLayout rootView, @NonNull ImageView composableQueueContainerAvatar, @NonNull FrameLayout composableQueueContainerBorder, @NonNull ImageView composableQueueContainerTree) {
    this.rootView = rootView;
    this.composableQueueContainerAvatar = composableQueueContainerAvatar;
    this.composableQueueContainerBorder = composableQueueContainerBorder;
    this.composableQueueContainerTree = composableQueueContainerTree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; the later addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order avatar, border, tree sets which id the error reports: with the avatar present
      // and the border missing, the message names composableQueueContainerBorder.
      id = R.id.composableQueueContainerAvatar;
      ImageView composableQueueContainerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (composableQueueContainerAvatar == null) {
        break missingId;
      }

      id = R.id.composableQueueContainerBorder;
      FrameLayout composableQueueContainerBorder = ViewBindings.findChildViewById(rootView, id);
      if (composableQueueContainerBorder == null) {
        break missingId;
      }

      id = R.id.composableQueueContainerTree;
      ImageView composableQueueContainerTree = ViewBindings.findChildViewById(rootView, id);
      if (composableQueueContainerTree == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all children were
      // found.
      return new ItemQueueBinding((FrameLayout) rootView, composableQueueContainerAvatar, composableQueueContainerBorder, composableQueueContainerTree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

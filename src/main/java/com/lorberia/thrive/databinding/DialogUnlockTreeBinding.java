/*
 * Binds dialog_unlock_tree: a FrameLayout root whose six children are a close image, the tree
 * name, a RoundedTextIconButton, a horizontal RecyclerView, an unlock message and the tree image.
 * inflate builds the tree detached and passes it to bind. bind fetches each child as a plain View,
 * checks it for null, then casts it to its field type. The first absent id ends the search and is
 * reported by resource name. Once all six are found the binding is built, and its fields never
 * change.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.dialog_unlock_tree.
 */
public final class DialogUnlockTreeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvTreeName;

  @NonNull
  public final RoundedTextIconButton button;

  @NonNull
  public final RecyclerView horizontalRecyclerView;

  @NonNull
  public final TextView unlockMessage;

  @NonNull
  public final ImageView treeImage;

  public DialogUnlockTreeBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgClose, @NonNull TextView tvTreeName, @NonNull RoundedTextIconButton button, @NonNull RecyclerView horizontalRecyclerView, @NonNull TextView unlockMessage, @NonNull ImageView treeImage) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tvTreeName = tvTreeName;
    this.button = button;
    this.horizontalRecyclerView = horizontalRecyclerView;
    this.unlockMessage = unlockMessage;
    this.treeImage = treeImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root instead of the parent, so bind gets the
    // FrameLayout it casts; attaching happens afterwards only on request.
    View root = inflater.inflate(R.layout.dialog_unlock_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockTreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgClose;
      // Fetching as View and casting separately behaves like the typed lookups in the sibling
      // bindings. A null breaks out with id still set to R.id.imgClose, and a view of the wrong
      // type throws ClassCastException at the cast below.
      View imgCloseView = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseView == null) {
        break missingId;
      }
      ImageView imgClose = (ImageView) imgCloseView;

      id = R.id.tvTreeName;
      View tvTreeNameView = ViewBindings.findChildViewById(rootView, id);
      if (tvTreeNameView == null) {
        break missingId;
      }
      TextView tvTreeName = (TextView) tvTreeNameView;

      // findChildViewById searches only the descendants of this root, not the root itself, so a
      // view with the same id elsewhere in the window is not picked up.
      id = R.id.button;
      View buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }
      RoundedTextIconButton button = (RoundedTextIconButton) buttonView;

      id = R.id.horizontalRecyclerView;
      View horizontalRecyclerViewView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRecyclerViewView == null) {
        break missingId;
      }
      RecyclerView horizontalRecyclerView = (RecyclerView) horizontalRecyclerViewView;

      id = R.id.unlockMessage;
      View unlockMessageView = ViewBindings.findChildViewById(rootView, id);
      if (unlockMessageView == null) {
        break missingId;
      }
      TextView unlockMessage = (TextView) unlockMessageView;

      id = R.id.treeImage;
      View treeImageView = ViewBindings.findChildViewById(rootView, id);
      if (treeImageView == null) {
        break missingId;
      }
      ImageView treeImage = (ImageView) treeImageView;

      // Every cast above has already succeeded. Only the root cast can still fail here, if the
      // layout's top-level element is not a FrameLayout.
      return new DialogUnlockTreeBinding((FrameLayout) rootView, imgClose, tvTreeName, button, horizontalRecyclerView, unlockMessage, treeImage);
    }
    // id holds the last id tried, which is the one that broke out. getResourceName renders it as a
    // readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

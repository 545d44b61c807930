/*
 * Wraps the centred image-and-text layout with typed references to its body and header text, an
 * image loader and an actions list. Both inflate overloads pass the inflated root to bind, which
 * checks the four required views in turn. It either returns a holder with all of them or throws
 * naming the first missing one.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.ImageLoaderView;

/**
 * Binds the views of R.layout.fragment_content_image_text_centred.
 */
public final class FragmentContentImageTextCentredBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageLoaderView imageView;

  @NonNull
  public final RecyclerView actionsRecyclerView;

  public FragmentContentImageTextCentredBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent, @NonNull TextView headerTextView, @NonNull ImageLoaderView imageView, @NonNull RecyclerView actionsRecyclerView) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.headerTextView = headerTextView;
    this.imageView = imageView;
    this.actionsRecyclerView = actionsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the exact view passed to bind, which is the one the inflate overloads attach to a
    // parent.
    return rootView;
  }

  @NonNull
  public static FragmentContentImageTextCentredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentImageTextCentredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from that container without attaching
    // it; the explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_content_image_text_centred, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentImageTextCentredBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order of the lookups below decides which id is reported: if both headerTextView and
    // imageView are absent, only headerTextView's name appears in the exception.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageLoaderView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.actionsRecyclerView;
      RecyclerView actionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (actionsRecyclerView == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; a root that is not a FrameLayout makes
      // this cast throw.
      return new FragmentContentImageTextCentredBinding((FrameLayout) rootView, tvContent, headerTextView, imageView, actionsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

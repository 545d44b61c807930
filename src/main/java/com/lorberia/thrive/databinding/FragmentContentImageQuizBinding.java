/*
 * Wraps the image quiz layout in a holder with typed references to its question and subheader
 * text, image loader, list, action button and inner linear layout. Both inflate overloads end in
 * bind, which resolves each required view by id in a fixed order. It builds the holder only when
 * all six exist, and otherwise throws naming the first missing id.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.ImageLoaderView;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_content_image_quiz.
 */
public final class FragmentContentImageQuizBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvSubHeader;

  @NonNull
  public final ImageLoaderView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundedIconButton actionButton;

  @NonNull
  public final LinearLayout llRoot;

  public FragmentContentImageQuizBinding(@NonNull FrameLayout rootView, @NonNull TextView tvQuestion, @NonNull TextView tvSubHeader, @NonNull ImageLoaderView imageView, @NonNull RecyclerView recyclerView, @NonNull RoundedIconButton actionButton, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.tvQuestion = tvQuestion;
    this.tvSubHeader = tvSubHeader;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentImageQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentImageQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; parent is passed only so the root gets layout
    // params suited to that container. When attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_content_image_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentImageQuizBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so a null result that breaks out of this labeled block
    // leaves id naming the view that was not found.
    missingId: {
      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      TextView tvSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeader == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageLoaderView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      RoundedIconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException unless the
      // layout's root is a FrameLayout.
      return new FragmentContentImageQuizBinding((FrameLayout) rootView, tvQuestion, tvSubHeader, imageView, recyclerView, actionButton, llRoot);
    }
    // For example, if tvQuestion is found but tvSubHeader is not, id holds R.id.tvSubHeader and
    // the message ends with its full resource name, in package:id/tvSubHeader form; later views
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

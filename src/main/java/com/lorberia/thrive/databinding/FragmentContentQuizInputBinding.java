/*
 * Wraps the quiz input layout, whose root is a LinearLayout, with typed references to an inner
 * linear layout, question text, an image loader, body text, an answer field and an action button.
 * Both inflate overloads pass the root to bind, which checks the six views in order and builds the
 * holder only when none is missing. getRoot then returns that same LinearLayout.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.ImageLoaderView;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_content_quiz_input.
 */
public final class FragmentContentQuizInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved by id among the root's descendants rather than being the root, so it is a separate
   * LinearLayout from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final ImageLoaderView ivImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final RoundedIconButton actionButton;

  public FragmentContentQuizInputBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot, @NonNull TextView tvQuestion, @NonNull ImageLoaderView ivImage, @NonNull TextView tvContent, @NonNull EditText etAnswer, @NonNull RoundedIconButton actionButton) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvQuestion = tvQuestion;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.etAnswer = etAnswer;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentQuizInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentQuizInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below via addView, which throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_content_quiz_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentQuizInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block carries the id of the first lookup that returned null; lookups
    // after it are skipped.
    missingId: {
      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageLoaderView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.etAnswer;
      EditText etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.actionButton;
      RoundedIconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Unlike the other layouts here, which have a FrameLayout root, this cast needs the inflated
      // root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentContentQuizInputBinding((LinearLayout) rootView, llRoot, tvQuestion, ivImage, tvContent, etAnswer, actionButton);
    }
    // If llRoot itself is absent, id is R.id.llRoot and the message ends with its resource name,
    // in package:id/llRoot form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

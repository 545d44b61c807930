/*
 * Wraps the quiz result layout with typed references to thirteen views: feedback title and image,
 * and streak label, value, reward image and value container. It also holds the XP value and its
 * container, body text, options title, the selected answer button, an action button list and a
 * content container. Both inflate overloads end in bind, which looks the views up one by one in
 * declaration order and builds the holder only if all of them exist. The first id not found is
 * turned into its resource name and thrown in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.ImageLoaderView;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_content_quiz_result_image_text.
 */
public final class FragmentContentQuizResultImageTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView quizResultFeedbackTitleText;

  @NonNull
  public final ImageLoaderView quizResultFeedbackImage;

  @NonNull
  public final TextView quizResultStreakLabel;

  @NonNull
  public final TextView quizResultStreakValue;

  @NonNull
  public final ImageView quizResultStreakRewardImage;

  @NonNull
  public final TextView quizResultXpValue;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView quizResultOptionsTitle;

  @NonNull
  public final RoundedIconButton quizAnswerOptionSelected;

  /**
   * Typed as FrameLayout, so bind throws ClassCastException at its assignment if the layout places
   * another view type under this id.
   */
  @NonNull
  public final FrameLayout quizResultStreakValueContainer;

  @NonNull
  public final FrameLayout quizResultXpValueContainer;

  /**
   * A RecyclerView, so its contents come from an adapter set by callers rather than from children
   * declared in the layout.
   */
  @NonNull
  public final RecyclerView quizActionButtonsContainer;

  /**
   * Held only as View; code needing a more specific type must cast it.
   */
  @NonNull
  public final View contentLl;

  /**
   * Assigns the root and thirteen child views exactly as given; the annotations do not check for
   * null, so only holders made by bind are sure to have every field set.
   */
  public FragmentContentQuizResultImageTextBinding(@NonNull FrameLayout rootView, @NonNull TextView quizResultFeedbackTitleText, @NonNull ImageLoaderView quizResultFeedbackImage, @NonNull TextView quizResultStreakLabel, @NonNull TextView quizResultStreakValue, @NonNull ImageView quizResultStreakRewardImage, @NonNull TextView quizResultXpValue, @NonNull TextView tvContent, @NonNull TextView quizResultOptionsTitle, @NonNull RoundedIconButton quizAnswerOptionSelected, @NonNull FrameLayout quizResultStreakValueContainer, @NonNull FrameLayout quizResultXpValueContainer, @NonNull RecyclerView quizActionButtonsContainer, @NonNull View contentLl) {
    this.rootView = rootView;
    this.quizResultFeedbackTitleText = quizResultFeedbackTitleText;
    this.quizResultFeedbackImage = quizResultFeedbackImage;
    this.quizResultStreakLabel = quizResultStreakLabel;
    this.quizResultStreakValue = quizResultStreakValue;
    this.quizResultStreakRewardImage = quizResultStreakRewardImage;
    this.quizResultXpValue = quizResultXpValue;
    this.tvContent = tvContent;
    this.quizResultOptionsTitle = quizResultOptionsTitle;
    this.quizAnswerOptionSelected = quizAnswerOptionSelected;
    this.quizResultStreakValueContainer = quizResultStreakValueContainer;
    this.quizResultXpValueContainer = quizResultXpValueContainer;
    this.quizActionButtonsContainer = quizActionButtonsContainer;
    this.contentLl = contentLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentQuizResultImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is created without container layout params and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentQuizResultImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the explicit addView below attaches instead, so
    // attachToParent true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_content_quiz_result_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if bind throws for a missing view, the root is already in
    // parent and stays there.
    return bind(root);
  }

  @NonNull
  public static FragmentContentQuizResultImageTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Thirteen lookups follow, each setting id before searching; the first null result breaks out
    // of the block with id naming that view, and later views are never searched.
    missingId: {
      id = R.id.quizResultFeedbackTitleText;
      TextView quizResultFeedbackTitleText = ViewBindings.findChildViewById(rootView, id);
      if (quizResultFeedbackTitleText == null) {
        break missingId;
      }

      id = R.id.quizResultFeedbackImage;
      ImageLoaderView quizResultFeedbackImage = ViewBindings.findChildViewById(rootView, id);
      if (quizResultFeedbackImage == null) {
        break missingId;
      }

      id = R.id.quizResultStreakLabel;
      TextView quizResultStreakLabel = ViewBindings.findChildViewById(rootView, id);
      if (quizResultStreakLabel == null) {
        break missingId;
      }

      id = R.id.quizResultStreakValue;
      TextView quizResultStreakValue = ViewBindings.findChildViewById(rootView, id);
      if (quizResultStreakValue == null) {
        break missingId;
      }

      id = R.id.quizResultStreakRewardImage;
      ImageView quizResultStreakRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (quizResultStreakRewardImage == null) {
        break missingId;
      }

      id = R.id.quizResultXpValue;
      TextView quizResultXpValue = ViewBindings.findChildViewById(rootView, id);
      if (quizResultXpValue == null) {
        break missingId;
      }

      // tvContent is searched after quizResultXpValue, so a layout missing both reports
      // quizResultXpValue.
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.quizResultOptionsTitle;
      TextView quizResultOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizResultOptionsTitle == null) {
        break missingId;
      }

      id = R.id.quizAnswerOptionSelected;
      RoundedIconButton quizAnswerOptionSelected = ViewBindings.findChildViewById(rootView, id);
      if (quizAnswerOptionSelected == null) {
        break missingId;
      }

      id = R.id.quizResultStreakValueContainer;
      FrameLayout quizResultStreakValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (quizResultStreakValueContainer == null) {
        break missingId;
      }

      id = R.id.quizResultXpValueContainer;
      FrameLayout quizResultXpValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (quizResultXpValueContainer == null) {
        break missingId;
      }

      id = R.id.quizActionButtonsContainer;
      RecyclerView quizActionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (quizActionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.contentLl;
      View contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast requires the root to be a
      // FrameLayout and otherwise throws ClassCastException.
      return new FragmentContentQuizResultImageTextBinding((FrameLayout) rootView, quizResultFeedbackTitleText, quizResultFeedbackImage, quizResultStreakLabel, quizResultStreakValue, quizResultStreakRewardImage, quizResultXpValue, tvContent, quizResultOptionsTitle, quizAnswerOptionSelected, quizResultStreakValueContainer, quizResultXpValueContainer, quizActionButtonsContainer, contentLl);
    }
    // getResourceName gives the package-qualified name, for example package:id/contentLl when only
    // the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

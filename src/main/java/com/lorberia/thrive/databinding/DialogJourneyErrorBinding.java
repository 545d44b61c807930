/*
 * Collects the close image, the message text and the retry RoundedTextIconButton of
 * dialog_journey_error around a LinearLayout root. inflate inflates the layout without attaching,
 * optionally adds it to the parent, and passes the root to bind. bind looks the three children up
 * in order and returns the binding, or throws for the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;

/**
 * Binds the views of R.layout.dialog_journey_error.
 */
public final class DialogJourneyErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final RoundedTextIconButton retryButton;

  /**
   * No validation happens here, so only bind ensures the non-null annotations actually hold.
   */
  public DialogJourneyErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView messageView, @NonNull RoundedTextIconButton retryButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.messageView = messageView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJourneyErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJourneyErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_journey_error, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJourneyErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // When closeButton and messageView exist but retryButton does not, control leaves the block
    // with id equal to R.id.retryButton, and the exception message ends in id/retryButton.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      RoundedTextIconButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new DialogJourneyErrorBinding((LinearLayout) rootView, closeButton, messageView, retryButton);
    }
    // Resolving the name needs the root's Resources, so the message is built only on the failure
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

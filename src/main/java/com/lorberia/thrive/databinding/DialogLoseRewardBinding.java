/*
 * Provides the message and value texts and the quit and continue buttons of dialog_lose_reward,
 * rooted in a RelativeLayout. Both inflate overloads end in bind, which searches the root's
 * descendants for each of the four ids and wraps the results in a new binding, or reports the
 * first id that has no matching view. Each call to bind or inflate yields a fresh binding object;
 * nothing is cached between calls.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.dialog_lose_reward.
 */
public final class DialogLoseRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final Button btnQuit;

  @NonNull
  public final Button btnContinue;

  public DialogLoseRewardBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvMessage, @NonNull TextView tvValue, @NonNull Button btnQuit, @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.tvValue = tvValue;
    this.btnQuit = btnQuit;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoseRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoseRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lose_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoseRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup share one exit: break skips the return and falls
    // through to the throw, with id still set to the view that was not found.
    missingId: {
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.btnQuit;
      // findChildViewById returns the view typed as the declared variable. A view with this id
      // that is not a Button would therefore fail with ClassCastException at the assignment rather
      // than break.
      Button btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      return new DialogLoseRewardBinding((RelativeLayout) rootView, tvMessage, tvValue, btnQuit, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

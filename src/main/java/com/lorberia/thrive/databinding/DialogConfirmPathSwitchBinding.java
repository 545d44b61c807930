/*
 * Holds the header and subheader texts, a progress bar, two RoundedTextIconButton actions and a
 * skip text from dialog_confirm_path_switch. Both inflate overloads pass the inflated root to
 * bind, which resolves the six children one after another and constructs the binding only when
 * every one is present. The first absent view in the order tvHeader, tvSubHeader, progressBar,
 * btnFirst, btnSecond, tvSkip ends the search and becomes the subject of a NullPointerException.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;

/**
 * Binds the views of R.layout.dialog_confirm_path_switch.
 */
public final class DialogConfirmPathSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSubHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RoundedTextIconButton btnFirst;

  @NonNull
  public final RoundedTextIconButton btnSecond;

  @NonNull
  public final TextView tvSkip;

  /**
   * Assigns each reference once; the fields are final, so a binding always points at the views it
   * was built with.
   */
  public DialogConfirmPathSwitchBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull TextView tvSubHeader, @NonNull ProgressBar progressBar, @NonNull RoundedTextIconButton btnFirst, @NonNull RoundedTextIconButton btnSecond, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.tvSubHeader = tvSubHeader;
    this.progressBar = progressBar;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmPathSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is returned detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmPathSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_path_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmPathSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup so that, on any break, it carries the id of the lookup
    // that just failed. With tvHeader and tvSubHeader found but progressBar missing, the message
    // names the progressBar entry.
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      TextView tvSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.btnFirst;
      RoundedTextIconButton btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btnSecond;
      RoundedTextIconButton btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new DialogConfirmPathSwitchBinding((LinearLayout) rootView, tvHeader, tvSubHeader, progressBar, btnFirst, btnSecond, tvSkip);
    }
    // getResourceName gives the full package:id/entry form; if the id cannot be resolved, it
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

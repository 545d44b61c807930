/*
 * Binds the referral layout's three buttons, its progress bar, and two sections with their labels
 * (sold out and available) to fields. Its root is a LinearLayout rather than a FrameLayout, so
 * getRoot and the constructor use that type. inflate creates the tree and calls bind, which
 * resolves all eight views in field order. bind returns an immutable holder, or throws a
 * NullPointerException naming the first missing id.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_referral.
 */
public final class FragmentReferralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final Button btnDetails;

  @NonNull
  public final RoundedIconButton btnShare;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Both llSoldOut and its tvSoldOut label must exist in the layout, because bind treats each as
   * required.
   */
  @NonNull
  public final LinearLayout llSoldOut;

  @NonNull
  public final TextView tvSoldOut;

  @NonNull
  public final LinearLayout llAvailable;

  @NonNull
  public final TextView tvAvailable;

  public FragmentReferralBinding(@NonNull LinearLayout rootView, @NonNull Button btnUpgrade, @NonNull Button btnDetails, @NonNull RoundedIconButton btnShare, @NonNull ProgressBar pbLoading, @NonNull LinearLayout llSoldOut, @NonNull TextView tvSoldOut, @NonNull LinearLayout llAvailable, @NonNull TextView tvAvailable) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.btnDetails = btnDetails;
    this.btnShare = btnShare;
    this.pbLoading = pbLoading;
    this.llSoldOut = llSoldOut;
    this.tvSoldOut = tvSoldOut;
    this.llAvailable = llAvailable;
    this.tvAvailable = tvAvailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by addView below, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // All eight lookups share one exit. For example, a layout lacking pbLoading stops after three
    // successful lookups with id set to R.id.pbLoading.
    missingId: {
      id = R.id.btnUpgrade;
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.btnDetails;
      Button btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.btnShare;
      RoundedIconButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.llSoldOut;
      LinearLayout llSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (llSoldOut == null) {
        break missingId;
      }

      id = R.id.tvSoldOut;
      TextView tvSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSoldOut == null) {
        break missingId;
      }

      id = R.id.llAvailable;
      LinearLayout llAvailable = ViewBindings.findChildViewById(rootView, id);
      if (llAvailable == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a FrameLayout root, as in the
      // other bindings, would throw ClassCastException.
      return new FragmentReferralBinding((LinearLayout) rootView, btnUpgrade, btnDetails, btnShare, pbLoading, llSoldOut, tvSoldOut, llAvailable, tvAvailable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

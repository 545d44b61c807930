/*
 * Binds the referral claim bottom sheet: a ConstraintLayout root and the RoundedIconButton found
 * by R.id.claimButton. inflate inflates without attaching, adds the root to the parent if asked,
 * and then calls bind. bind returns both views or throws, naming the missing button.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.referral_claim_bottom_sheet.
 */
public final class ReferralClaimBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * claimButton must be a RoundedIconButton in the layout; a view of another type with this id
   * fails when the lookup result is assigned.
   */
  @NonNull
  public final RoundedIconButton claimButton;

  public ReferralClaimBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedIconButton claimButton) {
    this.rootView = rootView;
    this.claimButton = claimButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralClaimBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralClaimBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the sheet's root rather than the parent, so the cast in bind applies to the
    // correct view.
    View root = inflater.inflate(R.layout.referral_claim_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralClaimBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // When claimButton is not found, the break leaves id at R.id.claimButton and control falls
    // through to the throw.
    missingId: {
      id = R.id.claimButton;
      RoundedIconButton claimButton = ViewBindings.findChildViewById(rootView, id);
      if (claimButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ReferralClaimBottomSheetBinding((ConstraintLayout) rootView, claimButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorberia.thrive.common.ui.view.RoundedIconButton;

public final class ReferralClaimBottomSheetBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundedIconButton claimButton;

    /**
     * The caller supplies both views; nothing checks that the button sits inside the root layout.
     */
    public ReferralClaimBottomSheetBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull RoundedIconButton roundedIconButton) {
        this.rootView = constraintLayout;
        this.claimButton = roundedIconButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}

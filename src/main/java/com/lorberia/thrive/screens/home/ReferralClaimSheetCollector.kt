package com.lorberia.thrive.screens.home

import android.os.Bundle
import com.lorberia.thrive.screens.share.ReferralClaimBottomSheetFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Collector for [HomeActivity.getViewModel]'s [HomeViewModel.isEligibleForReceiverReward].
 *
 * When a pending referral reward becomes claimable, instantiates
 * [ReferralClaimBottomSheetFragment] and shows it. The decision to surface the sheet AND the
 * decision to clear the pending-referral flag are co-located here.
 */
class ReferralClaimSheetCollector(private val activity: HomeActivity) {

    suspend operator fun invoke() {
        // A sheet is shown only when a referral is pending, the user is eligible, and no sheet
        // with this tag is already attached; any one failing skips the emission.
        activity.viewModel.isEligibleForReceiverReward.collectLatest { isEligible ->
            if (!activity.referralState.isReferralPending || !isEligible ||
                activity.supportFragmentManager
                    .findFragmentByTag("ReferralClaimBottomSheetFragment") != null
            ) return@collectLatest

            ReferralClaimBottomSheetFragment().apply {
                arguments = Bundle()
                // The activity receives the sheet's click callbacks, so it must implement the
                // listener type.
                clickListener = activity
            }.show(activity.supportFragmentManager, "ReferralClaimBottomSheetFragment")

            // Clearing the flag after show means a later eligible emission will not open a second
            // sheet, even after this one is dismissed.
            activity.referralState.isReferralPending = false
        }
    }
}

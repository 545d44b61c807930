/*
 * When the launched activity returns RESULT_OK, builds a referral request from the app's referral
 * flow and passes it to the referral view model's syncReferralData, tagged with the source
 * "HomeScreen".
 */
package com.lorberia.thrive.screens.home

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.microsoft.clarity.r8.a_2
import com.lorberia.thrive.domain.usecase.referral.AwardOneMonthExtensionUseCase

class ReferralResultCallback(private val activity: HomeActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Both referral fields read referralFlow.value; if it is null, requireNotNull throws
            // before syncing. Other result codes do nothing.
            activity.referralViewModel.value.syncReferralData(
                AwardOneMonthExtensionUseCase.ReferralRequest(
                    userId = a_2.k(),
                    referralCode = requireNotNull(activity.appDataModel.referralFlow.value).referralCode,
                    referrerId = requireNotNull(activity.appDataModel.referralFlow.value).referrerId,
                    isFromAppReferralLink = true,
                    false,
                ), "HomeScreen"
            )
        }
    }

}

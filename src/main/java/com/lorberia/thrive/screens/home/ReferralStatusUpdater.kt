/*
 * Sets receiverRewardFlow to true only when the referral's receiver status is RECEIVED, and a null
 * received status yields false.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.domain.model.referral.ReferralModel
import com.lorberia.thrive.domain.model.referral.ReferralStatus

/** Updates the referral status in the ViewModel */
fun HomeViewModel.updateReceivedStatus(referral: ReferralModel) {
  receiverRewardFlow.value = referral.receivedStatus?.receiverStatus == ReferralStatus.Status.RECEIVED
}

/*
 * Checks whether an opened referral link matches a still-unredeemed referral that the sender
 * issued, and if so starts creating the receiver side. It waits for sign-in, skips self-referrals,
 * fetches the sender's referral model and reports a no-internet failure to the application
 * handler.
 */
package com.lorberia.thrive

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.referral.ReferralModel
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun AppDataModel.syncReferralStatus(loginDelay: Long, senderId: String, referralId: String) {
    withContext(Dispatchers.IO) {
        waitForLogin(loginDelay)
    }
    val user = FirebaseAuth.getInstance().currentUser
    val currentUser = requireNotNull(user).uid
    if (senderId== currentUser) {
        // The user opened their own referral link
        return
    }
    val input = ObserveReferralUseCase.Params(senderId)
    val result = observeReferralUseCase.invoke(input)
    if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
        ThriveApplication.handleException(AtomException.NoInternetException)
    }
    // Any failure gives null here, so nothing more happens.
    val model = result.dataOrNull() as ReferralModel?
    if (model != null) {
        val status = model.sentStatus.find { it.referralId == referralId }
        // An unknown referral id or an already redeemed one is ignored. Creation runs in the
        // application scope, so it continues after this function returns.
        if (status != null && status.receiverStatus != ReferralStatus.Status.REDEEMED) {
            ThriveApplication.applicationScope.launch(Dispatchers.IO) {
                createReceiverReferral(this@syncReferralStatus, status)
            }
        }
    }

}

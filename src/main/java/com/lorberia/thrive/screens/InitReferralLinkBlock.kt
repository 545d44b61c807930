/*
 * Forwards the pending Firebase Dynamic Links task to appDataModel.initReferral on the splash view
 * model, and adds no logic of its own.
 */
package com.lorberia.thrive.screens

import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

// Initializes the referral link through the install referrer
class InitReferralLinkBlock(
    private val viewModel: SplashScreenViewModel,
    private val referralLinkTask: Task<PendingDynamicLinkData>
) {

    suspend operator fun invoke() {
        viewModel.appDataModel.initReferral(referralLinkTask)
    }
}

/*
 * Suspends until FirebaseAuth reports a signed-in user, then streams referral data into the home
 * view model. The wait loop polls on the IO dispatcher every delayMillis. After it, the view
 * model's referral use case flow is narrowed by getSuccessDataFlow and collected by a
 * ReferralCollector built on the same view model. execute stays suspended for as long as that flow
 * keeps running.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import com.microsoft.clarity.r8.a_2
import com.lorberia.thrive.data.getSuccessDataFlow
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import timber.log.Timber

class LaunchAwaitingAuthDefault4(
    private val delayMillis: Long,
    private val viewModel: HomeViewModel
) {
    internal suspend fun execute() {
        withContext(Dispatchers.IO) {
            // The loop has no timeout: with nobody signed in, execute stays here until its
            // coroutine is cancelled, and delay is where that cancellation takes effect.
            while (FirebaseAuth.getInstance().currentUser?.uid == null) {
                Timber.Forest.a("Waiting for user to login")
                kotlinx.coroutines.delay(this@LaunchAwaitingAuthDefault4.delayMillis)
            }
        }
        val firebaseAuth = FirebaseAuth.getInstance()
        val currentUser = firebaseAuth.currentUser
            ?: throw IllegalArgumentException("Required value was null.")
        // The id for the referral query comes from a_2.k(), not from currentUser.uid.
        val authenticatedUserId = a_2.k()
        val params = ObserveReferralUseCase.Params(authenticatedUserId)
        val flow =
            this@LaunchAwaitingAuthDefault4.viewModel.observeReferralUseCase.invokeWithFlow(
                params
            )
        val successFlow = getSuccessDataFlow(flow)
        // collectLatest cancels the collector's work on an older success value as soon as a newer
        // one arrives.
        successFlow.collectLatest(ReferralCollector(this@LaunchAwaitingAuthDefault4.viewModel))
    }
}

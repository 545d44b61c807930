/*
 * Waits until Firebase has a signed-in user, then collects that user's game progress. The use case
 * flow from the view model is keyed by the user's uid, narrowed to success data, and fed to a
 * ProgressCollector that holds the same view model. execute does not return until that flow
 * completes.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.data.getSuccessDataFlow
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import timber.log.Timber

class LaunchAwaitingAuthDefault6(
    private val delayMillis: Long,
    private val viewModel: HomeViewModel
) {
    internal suspend fun execute() {
        withContext(Dispatchers.IO) {
            // Polls on the IO dispatcher every delayMillis, with no upper bound on the wait.
            while (FirebaseAuth.getInstance().currentUser?.uid == null) {
                Timber.Forest.a("Waiting for user to login")
                kotlinx.coroutines.delay(this@LaunchAwaitingAuthDefault6.delayMillis)
            }
        }
        val firebaseAuth = FirebaseAuth.getInstance()
        val currentUser1 = firebaseAuth.currentUser
            ?: throw IllegalArgumentException("Required value was null.")
        // The uid is read from the user the loop just saw, and the null check above means it is
        // present here.
        val userId = currentUser1.uid
        val params = GetUserGameProgressUseCase.Params(userId)
        val flow =
            this@LaunchAwaitingAuthDefault6.viewModel.getGameProgressUseCase.invokeWithFlow(
                params
            )
        val successFlow = getSuccessDataFlow(flow)
        // With collectLatest, a newer progress value cancels the handling of an older one.
        successFlow.collectLatest(ProgressCollector(this@LaunchAwaitingAuthDefault6.viewModel))
    }
}

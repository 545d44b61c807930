/*
 * Waits until Firebase has a signed-in user, then creates or updates that user's game progress and
 * loads forest info for it. The IO-dispatched loop polls the current uid every delayTime
 * milliseconds, and the uid then feeds the use case. A successful result holds a task, which is
 * awaited and handed to the one-argument updateUserGameProgress overload. Its id then drives
 * getForestInfo. Failures other than no-internet are ignored.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.user.CreateOrUpdateUserGameProgressUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun HomeViewModel.updateUserGameProgress(delayTime: Long) {
    withContext(Dispatchers.IO) {
        // The loop has no limit and ends only on sign-in or when the coroutine is cancelled during
        // delay.
        while (FirebaseAuth.getInstance().currentUser?.uid == null) {
            Timber.d("Waiting for user to login")
            delay(delayTime) // Use Coroutine's delay
        }
    }

    val userId: String = requireNotNull(FirebaseAuth.getInstance().currentUser).uid
    val result = createOrUpdateGameProgressUseCase(
        CreateOrUpdateUserGameProgressUseCase.Params(
            userId
        )
    )
    // Handle success and failure separately
    when (result) {
        is com.lorberia.thrive.data.Result.Success -> {
            try {
                result.data.apply {
                        this.await().apply {
                            this@updateUserGameProgress.updateUserGameProgress(
                                this@apply
                            )

                            // This is launched on the application scope and not joined, so the
                            // function returns before forest info loads, and requireNotNull throws
                            // inside that coroutine if id is null.
                            ThriveApplication.applicationScope.launch(Dispatchers.IO) {
                                this@updateUserGameProgress.getForestInfo(
                                    requireNotNull(this@apply.id)
                                )
                            }
                        }
                }
            } catch (e: Exception) {
                Result.failed<Unit>(e)
            }
        }
        is com.lorberia.thrive.data.Result.Failure -> {
            if (result.exception == AtomException.NoInternetException) {
                ThriveApplication.handleException(AtomException.NoInternetException)
            }
        }
        is com.lorberia.thrive.data.Result.Loading.FromCache -> Unit
        is com.lorberia.thrive.data.Result.Loading.FromNetwork ->
            Unit
    }
}

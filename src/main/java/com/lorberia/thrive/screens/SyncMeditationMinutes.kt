/*
 * Waits for a Firebase sign-in, then syncs the total meditation minutes for that uid through the
 * use case. A no-internet failure goes to the application handler, other outcomes are dropped, and
 * the function returns nothing.
 */
package com.lorberia.thrive.screens

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.userprogress.SyncTotalMeditationMinutesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun SplashScreenViewModel.syncMeditationMinutes(delayTime: Long) {

    withContext(Dispatchers.IO) {
        // The loop has no upper bound and ends only on sign-in or cancellation. A delayTime of
        // zero or less makes delay return at once, so the loop spins.
        while (FirebaseAuth.getInstance().currentUser?.uid == null) {
            Timber.d("Waiting for user to login")
            delay(delayTime)
        }
    }

    // The user is read again after the wait, and requireNotNull throws if the account signed out
    // in the meantime.
    val user = FirebaseAuth.getInstance().currentUser
    requireNotNull(user)

    val result =
        syncTotalMeditationMinutesUseCase(
            SyncTotalMeditationMinutesUseCase.Params(user.uid),
        )

    when (result) {
        is Result.Success -> {}

        is Result.Failure -> {
            when (result.exception) {
                AtomException.NoInternetException -> ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
                else ->
                    {
                    }

            }
        }

        is Result.Loading -> {}
    }

    result.dataOrNull()
}

/*
 * Waits on the IO dispatcher until a user is signed in, then runs the referral setup use case for
 * the current user id. A no-internet failure is passed to the application's exception handler.
 */
package com.lorberia.thrive

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.referral.SetupReferralUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppDataModel.setUpReferralInBackend(loginDelay: Long) {
    withContext(Dispatchers.IO) {
        waitForLogin(loginDelay)
    }
    val user = FirebaseAuth.getInstance().currentUser
    // Throws IllegalArgumentException if no user is signed in at this point.
    val currentUser = requireNotNull(user).uid
    val input = SetupReferralUseCase.Params(CurrentUserIdProvider.getCurrentUserId())
    val result = setupReferralUseCase.invoke(input)
    if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
        ThriveApplication.handleException(AtomException.NoInternetException)
    }
    result.dataOrNull()
}

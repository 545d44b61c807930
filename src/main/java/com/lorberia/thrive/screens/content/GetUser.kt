/*
 * Loads the signed-in user's record through the view model's use case. On success it publishes the
 * record to selectedJourney and posts the UTC-offset-shifted start date to rewardsData. Only a
 * no-internet failure triggers app-level handling; other failures and loading states change
 * nothing.
 */
package com.lorberia.thrive.screens.content

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.helpers.Utils

internal suspend fun ContentFlowViewModel.getUser() {
    val userId = FirebaseAuth.getInstance().currentUser?.uid.toString()
    val result = this.getUserUseCase.invoke(GetUserUseCase.Params(userId))
    when (result) {
        is Result.Failure -> when (result.exception) {
            AtomException.NoInternetException -> ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
            else -> result.exception
        }

        is Result.Loading -> Unit
        is Result.Success -> result.data.also { userModel ->
            this.selectedJourney.value = userModel
            // postValue lets this run off the main thread, so observers receive the shifted date
            // asynchronously.
            this.rewardsData.postValue(
                Utils.shiftByUtcOffset(
                    userModel.utcOffset, userModel.startDate
                )
            )
        }
    }
}

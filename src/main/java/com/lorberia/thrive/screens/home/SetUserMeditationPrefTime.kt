/*
 * Stores the user's preferred meditation time as text. It updates the in-memory user in userFlow
 * first, then persists that same object through the update use case.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.domain.usecase.user.UpdateUserUseCase

internal suspend fun HomeViewModel.setUserMeditationPrefTime(
    hour: Int,
    minute: Int
) {
    // Fails with IllegalArgumentException if no user has been loaded yet.
    val existingUserModel = requireNotNull(userFlow.value)
    // There is no zero padding, so hour 7 and minute 5 give "7:5".
    val updatedPrefMeditationTime = "$hour:$minute"
    existingUserModel.userMeditationPrefTime = updatedPrefMeditationTime
    // The local state changes before the remote write and stays changed even if the write fails.
    userFlow.value = existingUserModel

    updateUserUseCase(
        parameters = UpdateUserUseCase.Params(existingUserModel)
    ).onFailure { exception ->
        when (exception) {
            AtomException.NoInternetException -> {
                ThriveApplication.handleNoInternetException(throwable = AtomException.NoInternetException)
            }

            else -> {
                exception.printStackTrace()
            }
        }
    }.onSuccess {}
}

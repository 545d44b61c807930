/*
 * Adds a task to a journey section for the signed-in user and passes along the user's journey
 * duration, which is 0 when no user is loaded. On success the caller's onSuccess runs. On failure
 * the exception is posted to errorLiveData, and a no-internet failure is also sent to the
 * application handler.
 */
package com.lorberia.thrive.screens.content

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.userjourneys.AddTaskByJourneyIdUseCase

internal suspend fun ContentFlowViewModel.addTaskToUserJourney(
    journeySelectionId: String,
    taskId: String,
    rank: Int,
    currentTime: Long,
    isTaskTime: Boolean,
    onSuccess: () -> Unit
) {

    val result = addTaskByJourneyIdUseCase(
        AddTaskByJourneyIdUseCase.Params(
            journeySelectionId,
            taskId,
            userLiveData.value?.journeyDuration ?: 0,
            FirebaseAuth.getInstance().currentUser?.uid.toString(),
            rank,
            currentTime,
            isTaskTime
        )
    )

    if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
        ThriveApplication.handleNoInternet(AtomException.NoInternetException)
    }

    if (result is Result.Success) {
        onSuccess()
    }

    // This is posted for every failure, including no-internet, so observers get the error even
    // after the global handler has run.
    if (result is Result.Failure) {
        errorLiveData.postValue(result.exception)
    }
    result.dataOrNull()
}

/*
 * Removes one task from the user's favorites through the removal use case. It then emits a
 * snackbar event carrying the task title.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.usecase.favorites.RemoveFavoriteTasksUseCase

internal suspend fun HomeViewModel.removeFavoriteTask(task: BaseTaskModel) {
    // With no signed-in user, currentUser?.uid is null, and toString() turns it into the text
    // "null". The task id is sent as a one-element list of strings.
    removeFavoriteTasksUseCase(
        parameters = RemoveFavoriteTasksUseCase.Params(
            userId = FirebaseAuth.getInstance().currentUser?.uid.toString(),
            searchIds = listOf(task.id.toString()),
        )
    ).onFailure { exception ->
        when (exception) {
            AtomException.NoInternetException -> {
                ThriveApplication.handleNoInternetException(throwable = AtomException.NoInternetException)
            }

            else -> {
                // Ignore
            }
        }
    }.onSuccess {}.map {
        // The event pairs false with the task title. It is reached through map on the use case
        // result rather than from inside onSuccess.
        snackbarEvents.emit(value = false to task.title)
    }
}

/*
 * Saves the chosen goal collection ids for the current user. On success it refreshes goal tasks
 * for the same ids, and a no-internet failure is reported to the application.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.domain.usecase.home.UpdateGoalsCollectionUseCase

internal suspend fun HomeViewModel.updateGoalsCollections(goalCollections: Set<String>) {
    // Because the input is a Set, the list sent carries no duplicate ids.
    val params = UpdateGoalsCollectionUseCase.Params(
        uid = getCurrentUserId(),
        collectionIds = goalCollections.toList()
    )

    updateGoalsCollectionUseCase(
        param = params
    ).onSuccess {
        refreshGoalTasks(goalCollections.toList())
    }.onFailure {
        when (it) {
            AtomException.NoInternetException -> ThriveApplication.handleException(AtomException.NoInternetException)
            else -> it
        }
    }
}

/*
 * Sends a single favorite task to the favorites use case for the signed-in user. Nothing happens
 * here on success. On failure, a no-internet error goes to the application handler, isFavorite is
 * set to false, and a "favoriteFailed" analytics event is logged with the caller's parameters.
 */
package com.lorberia.thrive.screens.content

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import com.lorberia.thrive.domain.usecase.favorites.AddFavoriteTasksUseCase
import com.lorberia.thrive.helpers.AnalyticsManager

internal suspend fun ContentFlowViewModel.requestAddFavorite(
    task: FavoriteTask,
    analyticsEventParams: Map<String, Any>
) {
    val result = addFavoriteTasksUseCase(
        AddFavoriteTasksUseCase.Params(
            FirebaseAuth.getInstance().currentUser?.uid.toString(),
            listOf(task)
        )
    )
    if (result is Result.Failure) {
        if (result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleNoInternet(AtomException.NoInternetException)
        }
        // This runs for every failure type, so the favorite flag ends up false after any failed
        // request.
        isFavorite.postValue(false)
        AnalyticsManager.logEvent("favoriteFailed", analyticsEventParams)
    }
}

/*
 * Handles favorite removal for the content flow. The request removes one task id for the signed-in
 * user. Events on eventFlow pair a flag with a message: false with the removal notice and true
 * with the error text.
 */
package com.lorberia.thrive.screens.content

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.usecase.favorites.RemoveFavoriteTasksUseCase
import com.lorberia.thrive.helpers.RewardHelper

internal suspend fun ContentFlowViewModel.notifyFavoriteRemoved() {
    eventFlow.emit(
        false to "${RewardHelper.reward().title}\nremoved from your favorites"
    )
}

internal suspend fun ContentFlowViewModel.removeFavoriteTaskRequest(task: BaseTaskModel) {
    val params = RemoveFavoriteTasksUseCase.Params(
        FirebaseAuth.getInstance().currentUser?.uid.toString(),
        listOf(task.id.toString())
    )
    removeFavoriteTasksUseCase.invoke(params).let {
        when (it) {
            is Result.Success -> {
                Result.Success(it.data)
            }
            is Result.Failure -> {
                if(it.exception == AtomException.NoInternetException) {
                    ThriveApplication.handleException(AtomException.NoInternetException)
                }

                // On failure isFavorite is posted back to true and an error event is emitted; on
                // success neither happens.
                isFavorite.postValue(true)

                eventFlow.emit(true to "Error while removing from favorites")
            }
            is Result.Loading -> {

            }
        }
    }
}

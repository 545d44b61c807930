/*
 * Checks whether the task with the given id is among the signed-in user's favorites and posts the
 * answer to isFavorite; a failure leaves isFavorite unchanged.
 */
package com.lorberia.thrive.screens.content

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.usecase.favorites.GetFavoriteTasksUseCase

internal suspend fun ContentFlowViewModel.initFavoriteStatus(taskId: String) {
    // With no signed-in user, ?. yields null and toString() turns it into the text "null", which
    // is then sent as the user id.
    val params = GetFavoriteTasksUseCase.Params(FirebaseAuth.getInstance().currentUser?.uid.toString())

    getFavoriteTasksUseCase.invoke(params).let {

        when (it) {
            is Result.Success -> {
                val tasks = it.data as List<BaseTaskModel>

                // Example: favorites with ids a and b and a taskId of b posts true.
                isFavorite.postValue(tasks.map { task -> task.id }.contains(taskId))
            }
            is Result.Failure -> {
                if(it.exception == AtomException.NoInternetException) {
                    ThriveApplication.handleException(AtomException.NoInternetException)
                }
            }
            is Result.Loading -> {

            }
        }
    }
}

package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.usecase.favorites.AddFavoriteTasksUseCase

/**
 * Adds the provided task to the user's favorites list.
 *
 * @param favoriteTask the task to be added to the user's favorites.
 * @param task the task whose title is emitted once the task was added.
 */
suspend fun HomeViewModel.addToFavoriteTask(
  favoriteTask: FavoriteTask,
  task: BaseTaskModel,
) {
  // With no signed-in user the id becomes the text "null" instead of failing here.
  val result =
    addFavoriteTasksUseCase(
      AddFavoriteTasksUseCase.Params(
        userId = FirebaseAuth.getInstance().currentUser?.uid.toString(),
        list = listOf(favoriteTask),
      )
    )
  // Only the no-internet failure has an effect here; other branches just produce values that are
  // discarded.
  when (result) {
    is Result.Failure -> {
      when (result.exception) {
        AtomException.NoInternetException -> {
          ThriveApplication.handleNoInternet(AtomException.NoInternetException)
        }
        else -> result.exception
      }
    }
    is Result.Loading -> Unit
    is Result.Success -> result.data
  }
  // The title is emitted only on success; the loading branches create results that are not used.
  when (result) {
    is Result.Failure -> Unit
    is Result.Loading.FromCache -> Unit
    is Result.Loading.FromNetwork ->
      Unit
    is Result.Success -> {
      // Emit the added task's title to the observers
      favoriteEventFlow.emit(Pair(true, task.title))
    }
  }
}

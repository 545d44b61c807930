/*
 * Fetches forest info for the current game progress and publishes its tree row indexes to the
 * forest LiveData. A no-internet failure from the use case is reported to the application.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase
import com.lorberia.thrive.screens.home.game.GameUtils
import kotlinx.coroutines.tasks.await

internal suspend fun HomeViewModel.updateForestInfo(forestIds: List<String>) {
    // Without a game-progress id, the use case is never called and nothing is posted.
    val ugId = _gameProgressState.value?.id ?: return

    updateAndGetForestInfoUseCase(param = UpdateAndGetForestInfoUseCase.Params(
        ugId = ugId,
        forestTreeIds = forestIds
    )).onSuccess {
        // A failing task becomes a failed result instead of propagating
        try {
            // await suspends until the Task completes, and throws if the task fails or is
            // cancelled.
            val forestInfo = it.await<GameUtils.ForestInfo>()
            // postValue lets this run off the main thread; observers receive the value on the main
            // thread.
            _forestTreesLiveData.postValue(forestInfo.forestTreeRowIndexes)
        } catch (e: Exception) {
            Result.failed<Unit>(e)
        }
    }.onFailure {
        when (it) {
            AtomException.NoInternetException -> ThriveApplication.handleException(AtomException.NoInternetException)
            else -> it
        }
    }
}

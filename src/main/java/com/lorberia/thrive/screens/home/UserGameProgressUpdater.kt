/*
 * Saves a game progress record, then applies a level change if one is needed. Progress is saved
 * and the hc count refreshed first, and the XP reward then goes to fetchLevelInformation. On
 * success, the view model's current level and progress state decide whether the level already
 * counts as updated. If it does not, updateUserLevel returns a task that is awaited before
 * applyLevelUpdate runs. The whole body sits inside runCatching, so any exception, including a
 * failed requireNotNull check, ends the run and its result is dropped.
 */
package com.lorberia.thrive.screens.home

import com.google.android.gms.tasks.Task
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.level.LevelModel
import com.lorberia.thrive.domain.usecase.GameUtil
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserGameProgress
import kotlinx.coroutines.tasks.await

class UserGameProgressUpdater(
    private val activity: HomeActivity,
    private val progress: UserGameProgress,
) {
    suspend fun run() {
        runCatching {
            activity.prefManager.saveGameProgress(progress)
            activity.updateHcCount()

            // The XP reward defaults to 0 when rewardQty is null, empty or lacks the XP key; for
            // example, {XP: 120} gives 120.
            val incomingXp = if (!Utils.isNullOrEmpty(progress.rewardQty) &&
                progress.rewardQty?.containsKey(RewardType.XP.toString()) == true
            ) {
                requireNotNull(progress.rewardQty)[RewardType.XP.toString()]!!
            } else {
                0L
            }
            // level information
            val levelResult = activity.getViewModel<HomeViewModel>().fetchLevelInformation(incomingXp)

            when (levelResult) {
                is Result.Success -> {
                    val incomingLevel = levelResult.data as LevelModel
                    val homeViewModel = activity.getViewModelOf<HomeViewModel>()
                    val gameProgressState = homeViewModel.gameProgressState.value
                    val level = homeViewModel.levelLiveData.value

                    // When the level already counts as updated, only the hc count is refreshed
                    // again and no level write is made.
                    if (GameUtil.isCurrentLevelUpdated(level, gameProgressState)) {
                        activity.updateHcCount()
                    } else {
                        val viewModel = activity.getViewModel<HomeViewModel>()
                        val updateResult = viewModel.updateUserLevel(
                            levelId = requireNotNull(incomingLevel.id),
                            userProgressId = requireNotNull(progress.id),
                            newLevel = incomingLevel.number,
                        )
                        when (updateResult) {
                            is Result.Success -> {
                                // Awaiting the task makes applyLevelUpdate run only after the
                                // write completes; a failure lands in the catch and the level is
                                // not applied.
                                try {
                                    val task = updateResult.data as Task<*>
                                    task.await()
                                    activity.applyLevelUpdate(incomingLevel)
                                } catch (e: Exception) {
                                    Result.failed(e)
                                }
                            }
                            is Result.Failure -> Unit
                            is Result.Loading.FromNetwork ->
                                Unit
                            is Result.Loading.FromCache -> Unit
                        }
                    }
                }
                is Result.Failure -> Unit
                is Result.Loading.FromNetwork -> Unit
                is Result.Loading.FromCache -> Unit
            }
        }
    }
}

/*
 * Collects the favourites result for the home screen and pushes it into the view model's activity
 * state, where ARTICLE tasks become the pinned set and MEDITATION tasks the recent set. Result
 * states other than success and failure leave the state unchanged.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.toArticleTaskModel
import com.lorberia.thrive.domain.model.home.toMeditationTaskModel

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

internal class SyncFavoritesCollector(private val viewModel: HomeViewModel) : FlowCollector<Result<List<BaseTaskModel>>> {
    public override suspend fun emit(resource: Result<List<BaseTaskModel>>) {
        when (resource) {
            is Result.Failure -> {
                // A failure is only logged at debug level and empties both sets, so earlier
                // favourites are not kept.
                Timber.d(resource.exception)
                viewModel.updateActivityState(
                    pinnedTask = emptySet(),
                    recentTasks = emptySet()
                )
            }
            is Result.Success -> {
                val tasks = resource.data
                // Tasks of any other type land in neither set, and toSet drops duplicates under
                // the converted models' equality.
                val newPinnedTasks = tasks.filter {
                    it.taskType == "ARTICLE"
                }

                val newRecentTasks = tasks.filter {
                    it.taskType == "MEDITATION"
                }

                viewModel.updateActivityState(
                    pinnedTask = newPinnedTasks.map { it.toArticleTaskModel() }.toSet(),
                    recentTasks = newRecentTasks.map { it.toMeditationTaskModel() }.toSet()
                )
            }
            else -> Unit
        }
    }
}

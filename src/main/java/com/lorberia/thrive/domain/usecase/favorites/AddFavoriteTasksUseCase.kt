/*
 * Adds favorite tasks to a user's favorites record and reports the outcome as a Result. It reads
 * the current record first. If no record comes back, which includes a failed read, it builds a new
 * record with a random id, sorts the tasks into it, caches it in shared preferences and asks the
 * repository to create it. Otherwise it hands the tasks to the repository's add call.
 */
package com.lorberia.thrive.domain.usecase.favorites

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import com.lorberia.thrive.domain.repository.UserFavoritesRepo
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject

class AddFavoriteTasksUseCase @Inject constructor(
    private val repo: UserFavoritesRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, AddFavoriteTasksUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {
            val dataSource = repo.getUserFavorite(parameters.uid)
            val entity = dataSource.firstSuccessOrFailure(false).dataOrNull()

            val saveResult =
                if (entity == null) {
                    val userFavoriteEntity =
                        UserFavoriteEntity(
                            parameters.uid,
                            UUID.randomUUID().toString()
                        )

                    // A type of exactly "ARTICLE" goes to articleTasks, and every other type goes
                    // to meditationTasks. Both maps are keyed by taskId, so if two tasks share an
                    // id, the later one in the list replaces the earlier.
                    parameters.favoriteTasks.forEach { favoriteTask ->
                        when (favoriteTask.type) {
                            "ARTICLE" -> {
                                userFavoriteEntity.articleTasks[favoriteTask.taskId] = favoriteTask
                            }
                            else -> {
                                userFavoriteEntity.meditationTasks[favoriteTask.taskId] = favoriteTask
                            }
                        }
                    }

                    // The local cache is written before the remote create, so it keeps the new
                    // record even if that create fails.
                    SharedPrefManager.getInstance().saveUserFavorite(userFavoriteEntity)
                    repo.createUserFavorites(userFavoriteEntity)
                }
                else {
                    // The whole list is passed through unchanged, and this path writes nothing to
                    // shared preferences.
                    repo.addFavoriteTask(parameters.uid, parameters.favoriteTasks)
                }

            // The value is discarded; a failed save or an exception thrown here or above turns into
            // a failed result, otherwise success is returned.
            saveResult.dataOrNull() ?: throw IllegalStateException("Favorites could not be saved")
            Result.success(Unit)
        }
        catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    data class Params(
        val uid: String,
        val favoriteTasks: List<FavoriteTask>
    ) : BaseUseCase.Parameters()
}

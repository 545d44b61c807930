/*
 * Removes favorite tasks by id by passing the uid and ids straight to the repository and returning
 * its Result unchanged. Unlike the add use case, it catches no exceptions and touches no
 * shared-preferences cache.
 */
package com.lorberia.thrive.domain.usecase.favorites

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserFavoritesRepo
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class RemoveFavoriteTasksUseCase @Inject constructor(
    private val repo: UserFavoritesRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, RemoveFavoriteTasksUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> {
        return repo.removeFavoriteTask(
            parameters.uid,
            parameters.taskIds
        )
    }

    /**
     * The ids are the same taskId keys the add use case puts into its task maps.
     */
    data class Params(
        val uid: String,
        val taskIds: List<String>
    ) : BaseUseCase.Parameters()
}

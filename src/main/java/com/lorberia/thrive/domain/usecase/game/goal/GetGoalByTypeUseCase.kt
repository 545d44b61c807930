/*
 * Fetches goals of one GoalType from GoalRepo and converts each GoalEntity into a GoalModel
 * through the shared MoshiConverter, running on the injected IO dispatcher via SuspendUseCase.
 * Failure and loading results are rebuilt with the same exception or cache flag.
 */
package com.lorberia.thrive.domain.usecase.game.goal

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.game.goal.GoalModel
import com.lorberia.thrive.domain.repository.GoalRepo
import com.lorberia.thrive.models.game.GoalType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class GetGoalByTypeUseCase @Inject constructor(
    private val goalRepo: GoalRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<GoalModel>, GetGoalByTypeUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<List<GoalModel>> {
        // The repository call sits outside the try, so an exception it throws is not turned into a
        // failed Result here.
        val result = goalRepo.getGoalByType(parameters.goalType)
        return try {
            when (result) {
                is Result.Success -> Result.Success(result.data.map { goal ->
                    MoshiConverter.instance.convertToObj(goal, GoalModel::class)
                })
                is Result.Failure -> Result.Failure(result.exception)
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            // Catches conversion errors from convertToObj; one entity that fails to convert fails
            // the whole list.
            Result.failed(e)
        }
    }

    data class Params(val goalType: GoalType) : BaseUseCase.Parameters()
}

/*
 * Loads game items from the repository, reduces what it returns with firstSuccessOrFailure, and
 * converts each successful item to a GameItemModel through the shared Moshi converter, passing
 * failure and loading states through.
 */
package com.lorberia.thrive.domain.usecase.game

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.model.game.GameItemModel
import com.lorberia.thrive.domain.repository.GameItemRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class GetGameItemsUseCase @Inject constructor(
    private val gameItemRepo: GameItemRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<GameItemModel>, BaseUseCase.Parameters>(coroutineDispatcher) {

    /**
     * The parameters are never read.
     */
    override suspend fun execute(parameters: BaseUseCase.Parameters): Result<List<GameItemModel>> {
        // A null from the repository, or from firstSuccessOrFailure, becomes a failure carrying
        // "No game items".
        val result = gameItemRepo.get()
            ?.firstSuccessOrFailure()
            ?: Result.failed("No game items")
        // One item that fails to convert fails the whole call, so a partial list is never
        // returned.
        return try {
            // Each branch builds a new Result so that the data type matches the declared return
            // type.
            when (result) {
                is Result.Success -> Result.Success(
                    result.data.map { item ->
                        MoshiConverter.instance.convertToObj(item, GameItemModel::class)
                    }
                )
                is Result.Failure -> Result.Failure(result.exception)
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }
}

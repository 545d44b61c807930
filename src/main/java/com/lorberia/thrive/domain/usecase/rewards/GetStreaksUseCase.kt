/*
 * Loads the streaks for a list of streak types by splitting the type names into groups of ten and
 * fetching each group from the rewards repository concurrently. The results are then joined into
 * one list. An exception thrown inside the scope is logged and returned as a failed result.
 */
package com.lorberia.thrive.domain.usecase.rewards

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.repository.RewardsRepo
import com.lorberia.thrive.models.game.Streak
import com.lorberia.thrive.models.game.StreakType

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import timber.log.Timber

class GetStreaksUseCase @Inject constructor(
    private val rewardsRepo: RewardsRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<List<Streak>, GetStreaksUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<List<Streak>> {
        return try {
            Result.success(
                coroutineScope {
                    // For example, 23 types become groups of 10, 10 and 3, so three fetches run at
                    // once; awaitAll keeps the group order.
                    parameters.streakTypes
                        .map { it.name }
                        .chunked(10)  // Split into chunks of 10
                        .map { chunk ->
                            async {
                                // orEmpty turns a null from dataOrNull into an empty list, so that
                                // group adds no streaks instead of failing the call.
                                rewardsRepo.getStreaksTypeByTypes(types = chunk)
                                    .dataOrNull()
                                    .orEmpty()
                            }
                        }
                        .awaitAll()
                        .flatten()
                }
            )
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    data class Params(val streakTypes: List<StreakType>) : BaseUseCase.Parameters()

}

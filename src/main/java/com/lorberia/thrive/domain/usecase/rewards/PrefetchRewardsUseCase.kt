/*
 * Fills local reward storage: each task id gets its own concurrent fetch, other rewards load in
 * parallel, and streaks load in the calling coroutine; success returns after all finish.
 */
package com.lorberia.thrive.domain.usecase.rewards

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.RewardsRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class PrefetchRewardsUseCase
@Inject
constructor(private val rewardsRepo: RewardsRepo, @IoDispatcher coroutineDispatcher: CoroutineDispatcher) :
    SuspendUseCase<Unit, PrefetchRewardsUseCase.Params>(coroutineDispatcher) {

    // Within coroutineScope, a failing fetch cancels the others and throws instead of returning
    // Success.
    override suspend fun execute(parameters: Params): Result<Unit> = coroutineScope {
        // An empty taskIds list starts no per-task fetches.
        val fetchRewardDeferres = parameters.taskIds.map { taskId ->
            async { rewardsRepo.populateRewardsInLocal(listOf(taskId)) }
        }
        val fetchOtherRewardsDeferred = async { rewardsRepo.populateOtherRewardsInLocal() }
        // Streaks are fetched here while the reward fetches run concurrently
        rewardsRepo.populateStreaksInLocal()
        fetchOtherRewardsDeferred.await()
        fetchRewardDeferres.awaitAll()
        Result.Success(Unit)
    }

    data class Params(val taskIds: List<String>) : BaseUseCase.Parameters()
}

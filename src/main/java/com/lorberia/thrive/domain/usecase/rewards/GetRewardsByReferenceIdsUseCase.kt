/*
 * Fetches rewards for a list of reference ids in concurrent batches, adds an HC copy of each XP
 * reward, then scales every quantity by the stored multiplier. Results from all batches are
 * flattened into one list before copying and scaling, and any exception along the way becomes a
 * failed Result.
 */
package com.lorberia.thrive.domain.usecase.rewards

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.repository.RewardsRepo
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject

class GetRewardsByReferenceIdsUseCase @Inject constructor(
    private val rewardsRepo: RewardsRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<Reward>, GetRewardsByReferenceIdsUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<List<Reward>> {
        return try {
            val rewards = coroutineScope {
                // Ids go in batches of at most ten, so 25 ids make calls of 10, 10 and 5 running
                // at once; an empty id list makes no calls and yields an empty list.
                parameters.referenceIds.chunked(10)
                    .map { referenceIds ->
                        async {
                            // A batch that returns no data adds nothing rather than failing the
                            // whole request.
                            rewardsRepo.getRewardsByReferenceIds(referenceIds)
                                .dataOrNull() ?: emptyList()
                        }
                    }
                    .awaitAll()
                    .flatten()
            }
            // Every XP reward also yields an HC copy with a fresh id
            val filtered = rewards
                .filter { it.type == RewardType.XP }
                .map {
                    MoshiConverter.getInstance().convertToObj(it, Reward::class.java).apply {
                        id = UUID.randomUUID().toString()
                        type = RewardType.HC
                    }
                }
                .plus(rewards)

            // The HC copies come first in the list, followed by all fetched rewards.
            filtered.forEach {
                // The product is truncated by toInt, so with a fractional multiplier 7 × 1.5 =
                // 10.5 becomes 10.
                it.quantity = (it.quantity * SharedPrefManager.getInstance().getCurrentMultiplier()).toInt()
            }
            Result.success(filtered)
        } catch (e: Exception) {
            // Exceptions are logged and returned as a failed Result, not rethrown.
            Timber.e(e)
            Result.failed(e)
        }
    }

    data class Params(val referenceIds: List<String>) : BaseUseCase.Parameters()
}

/*
 * Fetches rewards for a list of reference type ids through RewardsRepo, querying batches in
 * parallel and merging the results. Each XP reward gains an HC counterpart with a new random id.
 * Every quantity is then scaled by the multiplier from SharedPrefManager. Any exception is logged
 * and returned as Result.failed.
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
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class GetRewardsByReferenceTypeIdsUseCase @Inject constructor(
    private val rewardsRepo: RewardsRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<Reward>, GetRewardsByReferenceTypeIdsUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<List<Reward>> {
        return try {
            // 25 ids give three parallel calls of 10, 10 and 5 ids. coroutineScope waits for all
            // of them and rethrows the first exception, which the catch turns into a failed
            // result.
            val result = coroutineScope {
                // Ids are requested in batches of 10, in parallel.
                parameters.referenceTypeIds.chunked(10).map { refIds ->
                    async {
                        // A batch whose call yields no data adds nothing, so the list can be
                        // partial.
                        rewardsRepo.getRewardsByReferenceTypesIds(refIds).dataOrNull() ?: emptyList()
                    }
                }.awaitAll().flatten().run {
                    val xpRewards = filter { it.type == RewardType.XP }
                    val copyOfRewards =
                        xpRewards.map {
                            // Each XP reward is turned into a Reward that gets a new id and type
                            // HC, so the output holds both the XP reward and an HC entry.
                            MoshiConverter.getInstance().convertToObj(it, Reward::class.java)
                                .apply {
                                    this.id = UUID.randomUUID().toString()
                                    type = RewardType.HC
                                }
                        }

                    // Adding current multiplier to rewards quantity.
                    val totalRewards = copyOfRewards + this
                    // Quantities are overwritten in place on the HC entries and the fetched
                    // rewards, and the product is converted to an Int with toInt.
                    totalRewards.forEach {
                        it.quantity =
                            (it.quantity * SharedPrefManager.getInstance().getCurrentMultiplier())
                                .toInt()
                    }
                    return@run totalRewards
                }
            }
            Result.success(result)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    data class Params(val referenceTypeIds: List<String>) : BaseUseCase.Parameters()

}

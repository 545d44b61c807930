/*
 * Looks up level information for a reward quantity by handing the quantity straight to LevelRepo
 * and returning its Result<LevelEntity> unchanged. The IO dispatcher, the MoshiConverter and
 * LevelModel's class are injected only to be forwarded to SuspendUseCaseDomain, so this class does
 * no threading or conversion of its own.
 */
package com.lorberia.thrive.domain.usecase.level

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCaseDomain
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.level.LevelEntity
import com.lorberia.thrive.domain.model.level.LevelModel
import com.lorberia.thrive.domain.repository.LevelRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

@StabilityInferred(parameters = 8)
class GetLevelInformationByRewardQuantityUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    moshiConverter: MoshiConverter,
    private val levelRepo: LevelRepo
) : SuspendUseCaseDomain<LevelModel, LevelEntity, GetLevelInformationByRewardQuantityUseCase.Params>(
    LevelModel::class,
    coroutineDispatcher,
    moshiConverter
) {
    /**
     * The Long quantity is passed as is, with no range check here, so zero or negative values
     * reach the repository; a failure comes back only inside the returned Result.
     */
    override suspend fun executeAsDomain(parameters: Params): Result<LevelEntity> {
        return levelRepo.getLevelInformationByRewardQty(parameters.currentRewardQuantity)
    }

    data class Params(val currentRewardQuantity: Long) : BaseUseCase.Parameters()
}

/*
 * Fetches information for a single level by its number from LevelRepo and returns the repository's
 * Result<LevelEntity> unchanged. As in the reward-quantity lookup, the dispatcher, the converter
 * and LevelModel's class are only forwarded to SuspendUseCaseDomain.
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
class GetLevelInformationUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    moshiConverter: MoshiConverter,
    private val levelRepo: LevelRepo
) : SuspendUseCaseDomain<LevelModel, LevelEntity, GetLevelInformationUseCase.Params>(
    LevelModel::class,
    coroutineDispatcher,
    moshiConverter
) {
    /**
     * levelNumber is an Int, while the reward-quantity lookup takes a Long; it goes to the
     * repository without validation.
     */
    override suspend fun executeAsDomain(parameters: Params): Result<LevelEntity> {
        return levelRepo.getLevelInformation(parameters.levelNumber)
    }

    data class Params(val levelNumber: Int) : BaseUseCase.Parameters()
}

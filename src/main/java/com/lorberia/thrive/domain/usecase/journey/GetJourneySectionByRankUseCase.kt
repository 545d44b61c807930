/*
 * Fetches a single journey section from JourneyRepo, chosen by journey id and an Int rank, either
 * as one result or as a flow. It has the same shape as the lookup by section id; only the
 * repository call and its second parameter differ. Both overrides return JourneysSectionEntity
 * results to the base class, which is given JourneysSectionModel's class and the MoshiConverter.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCaseDomain
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.repository.JourneyRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class GetJourneySectionByRankUseCase @Inject constructor(
    private val repo: JourneyRepo,
    moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCaseDomain<JourneysSectionModel, JourneysSectionEntity, GetJourneySectionByRankUseCase.Params>(JourneysSectionModel::class, coroutineDispatcher, moshiConverter) {

    /**
     * The one-shot path collapses the repository flow into a single Result with
     * firstSuccessOrFailure.
     */
    override suspend fun executeAsDomain(parameters: Params): Result<JourneysSectionEntity> = repo.getJourneySectionByRank(parameters.journeyID, parameters.rank).firstSuccessOrFailure()

    override fun executeAsDomainWithFlow(parameters: Params): Flow<Result<JourneysSectionEntity>> = repo.getJourneySectionByRank(parameters.journeyID, parameters.rank)

    /**
     * The rank is forwarded to the repository as given, with no range check here, so zero or
     * negative values reach it unchanged.
     */
    data class Params(
        val journeyID: String,
        val rank: Int
    ) : BaseUseCase.Parameters()
}

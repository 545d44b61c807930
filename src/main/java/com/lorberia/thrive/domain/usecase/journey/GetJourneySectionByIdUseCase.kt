/*
 * Fetches a single journey section, chosen by journey id and section id, from JourneyRepo, either
 * as one result or as a flow. Both overrides return the repository's JourneysSectionEntity
 * results. The base class also receives JourneysSectionModel's class, the IO dispatcher and the
 * MoshiConverter alongside them.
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

class GetJourneySectionByIdUseCase @Inject constructor(
    private val repo: JourneyRepo,
    moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCaseDomain<JourneysSectionModel, JourneysSectionEntity, GetJourneySectionByIdUseCase.Params>(JourneysSectionModel::class, coroutineDispatcher, moshiConverter) {

    /**
     * firstSuccessOrFailure reduces the repository flow to one Result, while
     * executeAsDomainWithFlow below hands the same repository flow on unchanged.
     */
    override suspend fun executeAsDomain(parameters: Params): Result<JourneysSectionEntity> = repo.getJourneySectionById(parameters.journeyID, parameters.sectionID).firstSuccessOrFailure()

    override fun executeAsDomainWithFlow(parameters: Params): Flow<Result<JourneysSectionEntity>> = repo.getJourneySectionById(parameters.journeyID, parameters.sectionID)

    /**
     * Both ids are passed to the repository as given; nothing here checks them for blank or
     * mismatched values.
     */
    data class Params(
        val journeyID: String,
        val sectionID: String
    ) : BaseUseCase.Parameters()
}

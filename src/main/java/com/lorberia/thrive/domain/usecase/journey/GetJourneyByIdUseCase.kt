/*
 * Fetches one journey by id from the journey repository for the shared domain use-case base, which
 * is given JourneysModel's class and the Moshi converter. Both overrides read the same repository
 * flow: one suspends for a single result, the other returns the stream.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCaseDomain
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.repository.JourneyRepo

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import com.lorberia.thrive.data.firstSuccessOrFailure


class GetJourneyByIdUseCase @Inject constructor (
    private val repo: JourneyRepo,
    moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCaseDomain<JourneysModel, JourneysEntity, GetJourneyByIdUseCase.Params>(
    JourneysModel::class,
    coroutineDispatcher,
    moshiConverter
) {

    /**
     * Uses the same repository flow as executeAsDomainWithFlow, so both paths see the same data
     * for an id.
     */
    override suspend fun executeAsDomain(parameters: Params): Result<JourneysEntity> {
        // Collects a single result from the journey flow.
        return repo.getJourneyById(parameters.id).firstSuccessOrFailure(true)
    }

    /**
     * Every emission reaches the caller, not just the first.
     */
    override fun executeAsDomainWithFlow(parameters: Params): Flow<Result<JourneysEntity>> {
        return repo.getJourneyById(parameters.id)
    }

    /**
     * The id goes to the repository unchecked, empty included.
     */
    data class Params(val id: String, ): BaseUseCase.Parameters()

}

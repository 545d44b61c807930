/*
 * Exposes the repository's last section for one journey as a use case, either as a flow or as a
 * single suspending result. Both forms return section entities. The base class receives the
 * section model class and the Moshi converter, which neither method here uses directly.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCaseDomain
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.repository.JourneyRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import com.lorberia.thrive.data.firstSuccessOrFailure

class GetLastSectionUseCase @Inject constructor(
    private val repo: JourneyRepo,
    moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCaseDomain<JourneysSectionModel, JourneysSectionEntity, GetLastSectionUseCase.Params>(
    JourneysSectionModel::class,
    coroutineDispatcher,
    moshiConverter
) {
    override suspend fun executeAsDomain(parameters: Params): Result<JourneysSectionEntity> {
        // The one-shot form takes the first success or failure from the same flow that the flow
        // form returns.
        return executeAsDomainWithFlow(parameters).firstSuccessOrFailure(true)
    }

    override fun executeAsDomainWithFlow(parameters: Params): Flow<Result<JourneysSectionEntity>> {
        // No mapping happens here, so loading, failure and success results come straight from the
        // repository.
        return repo.getLastSection(parameters.journeyID)
    }

    data class Params(
        val journeyID: String
    ) : BaseUseCase.Parameters()
}

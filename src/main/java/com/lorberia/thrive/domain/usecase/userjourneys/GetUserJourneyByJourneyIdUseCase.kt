/*
 * Gets one user journey, keyed by journey id and user id, from the repository, either by a single
 * read or by observing it over time. An empty repository result becomes a no-document failure
 * named after the journey id. The suspend entry point reuses the flow path and keeps only its
 * first success or failure. Both entry points therefore share the same repository choice and
 * missing-document handling. The base class is given UserJourneyModel and the Moshi converter.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.data.orNoDocument
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCaseDomain
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import com.lorberia.thrive.data.firstSuccessOrFailure

/**
 * SuspendUseCase to get a user journey via the journey ID
 */
class GetUserJourneyByJourneyIdUseCase @Inject constructor(
    private val repo: UserJourneysRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    moshiConverter: MoshiConverter
) : SuspendUseCaseDomain<UserJourneyModel, UserJourneyEntity, GetUserJourneyByJourneyIdUseCase.Params>(
    UserJourneyModel::class,
    coroutineDispatcher,
    moshiConverter = moshiConverter
) {
    override suspend fun executeAsDomain(parameters: Params): Result<UserJourneyEntity> {
        // Because only the first result is kept, an observing request also finishes after a single
        // emission.
        return executeAsDomainWithFlow(parameters).firstSuccessOrFailure(true)
    }

    override fun executeAsDomainWithFlow(parameters: Params): Flow<Result<UserJourneyEntity>> {
        // The observe flag picks between the repository's observing call and its one-off read.
        // Both calls take the same journey id and uid.
        return if (parameters.observe) {
            repo.observeUserJourneyByJourneyId(parameters.journeyId, parameters.uid)
        } else {
            repo.getUserJourneyByJourneyId(parameters.journeyId, parameters.uid)
        }.orNoDocument("user journey ${parameters.journeyId}")
    }

    /**
     * observe defaults to false, so callers get the one-off read unless they ask for observation.
     */
    data class Params(
        val journeyId: String,
        val uid: String,
        val observe: Boolean = false
    ) : BaseUseCase.Parameters()
}

package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

/**
 * Loads the user's [UserJourneyModel] for the article journey, taking the first
 * failure or success result and returning its data, if any.
 */
internal suspend fun JourneySwitchUseCase.fetchUserJourney(
    params: JourneySwitchUseCase.Params
): UserJourneyModel? {
    // The query uses the article journey id with the user's uid.
    val flow = getUserJourneyByJourneyIdUseCase.invokeWithFlow(
        GetUserJourneyByJourneyIdUseCase.Params(
            params.articleJourneyId,
            params.uid
        )
    )
    // firstOrNull cancels the upstream once one forwarded value arrives, so later network results
    // are never collected.
    val result = flow<Result<UserJourneyModel>> {
        flow.collect(FetchedResultCollector(collector = this))
    }.firstOrNull()
        ?: throw Exception(
            "Flow<Result<UserJourneyModel>>.consumeFirst() returned null for ${UserJourneyModel::class.simpleName}"
        )
    // A Failure yields null here; only completion without any Failure or Success throws above.
    return result.dataOrNull()
}

/*
 * Resolves the active meditation journey's view code and collects its flow through
 * MedJourneyMetaDataCollector, stopping at the first failure or success; loading states are
 * skipped.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneyByIdUseCase
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

/**
 * Loads the user's active meditation journey and waits for its first final result.
 */
internal suspend fun HomeViewModel.runMedJourneyMetaData() {
    // requireNotNull throws if no user is loaded yet.
    val viewCode = requireNotNull(userFlow.value).active[JourneyTypeModel.getType("MEDITATION")].toString()
    val journeyFlow = getJourneyUseCase.invokeWithFlow(GetJourneyByIdUseCase.Params(viewCode))
    flow<Result<JourneysModel>> {
        // firstOrNull cancels collection after the first item reaches it; null means the flow
        // ended having sent only loading states.
        journeyFlow.collect(MedJourneyMetaDataCollector(this, this@runMedJourneyMetaData))
    }.firstOrNull()
        ?: throw Exception("Flow<Result<JourneysModel>>.consumeFirst() returned null for ${JourneysModel::class.simpleName}")
}

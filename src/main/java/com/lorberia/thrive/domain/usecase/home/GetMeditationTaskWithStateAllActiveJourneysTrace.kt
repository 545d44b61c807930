package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import kotlinx.coroutines.channels.ProducerScope
import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase
import com.lorberia.thrive.data.consumeFirst

// Traced body that reads the first active-journeys result from the application state.
internal class GetMeditationTaskWithStateAllActiveJourneysTrace(
    private val resultChannelFlow: ProducerScope<Result<List<MeditationTaskModel>>>
) : suspend (PerformanceTrace) -> List<JourneysModel> {

    /**
     * Runs as the body of the trace it is given. The trace object itself is never read here.
     */
    override suspend fun invoke(trace: PerformanceTrace): List<JourneysModel> {
        // Only the first active-journeys value is taken. The result channel is handed to
        // consumeFirst along with it.
        // Network loading states are passed on to the result channel.
        val result = ThriveApplication.getInstance().appDataModel.getAllActiveJourneysUseCase
            .invokeWithFlow(GetAllActiveJourneysUseCase.Params())
            .consumeFirst<List<JourneysModel>>(
                onFromNetwork = { resultChannelFlow.send(Result.loadingFromNetwork(it)) },
                onFailure = {},
                onSuccess = {}
            )
        // Unwraps the result into the journey list returned to the caller.
        return result.requireData()
    }
}

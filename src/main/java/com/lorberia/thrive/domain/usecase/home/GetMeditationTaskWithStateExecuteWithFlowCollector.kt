/*
 * Drives the home meditation-task computation. It starts the active-journeys lookup
 * asynchronously, starts the user and day-progress performance traces, and combines the
 * day-progress and user flows for the selected offset. Each combined pair goes to a new
 * MeditationTaskStateHandler together with the deferred journeys, both traces and the result
 * channel. The optional home trace is stopped afterwards.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import com.lorberia.thrive.helpers.performance.AppTrace
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlin.jvm.internal.Ref

internal class GetMeditationTaskWithStateExecuteWithFlowCollector(
    private val state: GetMeditationTaskWithState,
    private val parameters: GetMeditationTaskWithState.Params,
    private val resultChannelFlow: ProducerScope<Result<List<MeditationTaskModel>>>,
    private val homeTrace: PerformanceTrace?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var emissionCount = 0
        TimeLogger.logMessage { "GetMeditationTaskWithState.executeWithFlow" }
        // Active journeys are loaded in parallel with the progress and user flows.
        val allActiveJourneysAsync = scope.async(
            block = GetMeditationTaskWithStateAllActiveJourneysAsync(parameters, resultChannelFlow)
        )
        val tracer = PerformanceTracer.getInstance()
        // The cast requires the tracer to return an AppTrace; any other type throws a
        // ClassCastException here.
        val getUserTrace = tracer
            .createTrace("GetUser", listOf("useCase" to "GetMeditationTaskWithState")) as AppTrace
        // Both traces are started before their flows are requested, so their timings include the
        // wait for the first emission.
        getUserTrace.start()
        val offsetProgressTrace = tracer
            .createTrace("getOffsetUserDayProgressUseCase", listOf("useCase" to "GetMeditationTaskWithState")) as AppTrace
        offsetProgressTrace.start()
        // Progress is keyed by uid and selected offset, while the user flow is keyed by uid only.
        val progressFlow = state.getOffsetUserDayProgressUseCase.invokeWithFlow(
            GetOffsetUserDayProgressUseCase.Params(parameters.uid, parameters.selectedOffset)
        )
        val userFlow = state.getUserUseCase.invokeWithFlow(GetUserUseCase.Params(parameters.uid))
        // combine waits until both flows have emitted once, then emits the latest pair on every
        // later change of either. collectLatest cancels a handler that is still suspended when a
        // newer pair arrives. Each run gets fresh Ref holders, so no handler state carries over
        // between emissions.
        combine(progressFlow, userFlow) { progressResult, userResult -> progressResult to userResult }
            .onStart { }
            .collectLatest { pair ->
                // The handler marks both traces as succeeded once the pair is usable.
                emissionCount++
                MeditationTaskStateHandler(
                    getUserTrace,
                    offsetProgressTrace,
                    parameters,
                    Ref.ObjectRef<String>(),
                    state,
                    resultChannelFlow,
                    Ref.IntRef(),
                    scope,
                    allActiveJourneysAsync
                )(pair)
                // Runs after every completed handler run, not only the first. It is skipped when
                // no home trace was given, and also when a newer pair cancels the block.
                homeTrace?.stop()
            }
    }
}

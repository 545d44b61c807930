/*
 * Builds the article-task result stream by starting journey loading in the background and then
 * watching three data flows. The flows are user progress metadata, the user, and the selected
 * day's progress. Two performance traces are started just before the user and day-progress flows
 * are created. Every time the combined flows emit, the latest values are passed to
 * handleArticleTriple, together with the traces, the parameters, the pending journeys, this scope
 * and the producer.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import com.lorberia.thrive.helpers.performance.AppTrace
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun GetArticleTasksWithState.executeWithFlowProducer(
    producer: ProducerScope<Result<List<ArticleTaskModel>>>,
    parameters: GetArticleTasksWithState.Params
) = coroutineScope {
    TimeLogger.logMessage { "GetArticleTasksWithState: start" }
    val trace: PerformanceTrace? = parameters.parentTraceName?.let { PerformanceTracer.getInstance().getActiveTrace(it) }

    // Journeys are loaded in parallel and awaited once the combined flows emit.
    val allJourneys = async {
        // Runs as a child of this coroutineScope, so the function does not return until it
        // finishes, and an exception thrown here cancels the collection below.
        ActiveJourneysLoader(parameters, producer)(this)
    }

    val userProgressMetaData = getUserProgressMetaDataUseCase.invokeWithFlow(
        GetUserProgressMetaDataUseCase.Params(uid = parameters.uid)
    )

    val userTrace = PerformanceTracer.getInstance()
        .createTrace("GetUser", listOf("useCase" to "GetArticleTasksWithState")) as AppTrace
    // The trace is started before its flow exists. The same started trace is then handed to
    // handleArticleTriple on every emission.
    userTrace.start()
    val user = getUserUseCase.invokeWithFlow(
        GetUserUseCase.Params(
            uid = parameters.uid
        )
    )

    val offsetProgressTrace = PerformanceTracer.getInstance()
        .createTrace("getOffsetUserDayProgressUseCase", listOf("useCase" to "GetArticleTasksWithState")) as AppTrace
    offsetProgressTrace.start()
    val offsetUserProgresses = getOffsetUserDayProgressUseCase.invokeWithFlow(
        GetOffsetUserDayProgressUseCase.Params(
            uid = parameters.uid,
            offset = parameters.selectedOffset
        )
    )

    TimeLogger.logMessage { "GetArticleTasksWithState: flows created" }
    // combine emits only after all three flows have each emitted once, and after that on any later
    // emission. collectLatest cancels a handleArticleTriple call that is still running when a
    // newer triple arrives, so only the newest state finishes. Collection lasts until the flows
    // complete.
    combine(user, offsetUserProgresses, userProgressMetaData) { userValue, offsetProgresses, metaData ->
        Triple(userValue, offsetProgresses, metaData)
    }.collectLatest { (userValue, offsetProgresses, metaData) ->
        handleArticleTriple(
            Triple(userValue, offsetProgresses, metaData),
            userTrace, offsetProgressTrace, parameters, allJourneys, this@coroutineScope, producer
        )
    }
}

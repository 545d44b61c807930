/*
 * Loads the home screen's article and meditation tasks together and passes each combined result to
 * ArticleAndMeditationCollector. The traces are started first. Both use cases get request
 * parameters derived from counter and previousCounter. The BooleanRef flags are mutable holders
 * shared with whoever built this loader.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.domain.usecase.home.GetArticleTasksWithState
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.store.SharedPrefManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

private class ArticleAndMeditationTasksLoader(
    private val startTrace: PerformanceTrace,
    private val tasksTrace: PerformanceTrace,
    private val viewModel: HomeViewModel,
    private val counter: Long,
    private val previousCounter: Long,
    private val isFirstLoad: Boolean,
    private val hasLoadedRef: Ref.BooleanRef,
    private val completeTrace: PerformanceTrace,
    private val completeRef: Ref.BooleanRef
) {
    suspend fun load(scope: CoroutineScope) {
        startTrace.start()
        tasksTrace.start()

        val isEnrolledForSurveys = Utils.isEarlyAccessAllowed(viewModel.surveysState.value)
        // True only when the user is not enrolled for early access and the rank was not updated
        // today; `or` does not short-circuit, so rankUpdatedOn is always read, e.g. not enrolled
        // and updated yesterday gives !(false or false) = true.
        val updatePrefCondition = !(isEnrolledForSurveys or
            Utils.isCalendarToday(SharedPrefManager.getInstance().rankUpdatedOn))

        // With previousCounter 4 and counter 5, the request id is 5, the completion id is 6 and
        // the pref update may be requested; with counter 7 it is turned off. The meditation flow
        // below uses the same values.
        val articleFlow = FlowKt.m(
            viewModel.articleTaskUseCase.invokeWithFlow(
                GetArticleTasksWithState.Params(
                    userId = viewModel.currentUserId,
                    todoApiRequestId = previousCounter + 1,
                    loaderCompleteId = counter + 1,
                    shouldUpdatePrefCondition = updatePrefCondition && counter == previousCounter + 1,
                    loaderSource = "app_home_loading"
                )
            )
        )

        val meditFlow = FlowKt.m(
            viewModel.meditationTaskUseCase.invokeWithFlow(
                GetMeditationTaskWithState.Params(
                    userId = viewModel.currentUserId,
                    todoApiRequestId = previousCounter + 1,
                    loaderCompleteId = counter + 1,
                    shouldUpdatePrefCondition = updatePrefCondition && counter == previousCounter + 1,
                    loaderSource = "app_home_loading"
                )
            )
        )

        TimeLogger.logMessage { "Loading article and meditation tasks" }

        // combine emits once both flows have produced a value, then on each new value from either;
        // catch only sees failures upstream of collectLatest, which cancels unfinished handling of
        // an older pair when a newer one arrives.
        FlowKt.m(
            combine(
                articleFlow,
                meditFlow,
                combineArticleAndMeditationResults()
            )
        )
            .catch(handleArticleAndMeditationError())
            .collectLatest(
                ArticleAndMeditationCollector(
                    startTrace = startTrace,
                    viewModel = viewModel,
                    isFirstLoad = isFirstLoad,
                    hasLoadedRef = hasLoadedRef,
                    tasksTrace = tasksTrace,
                    counter = counter,
                    previousCounter = previousCounter,
                    scope = scope,
                    completeTrace = completeTrace,
                    completeRef = completeRef
                )
            )
    }
}

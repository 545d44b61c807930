package com.lorberia.thrive.domain.usecase.home

import android.annotation.SuppressLint
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.lastOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.resultChannelFlow

/**
 * Builds the article task list for one user and day by merging linear, non-linear and completed
 * tasks, re-emitting whenever user data changes.
 */
class GetArticleTasksWithState @Inject constructor(
    internal val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    internal val getUserUseCase: GetUserUseCase,
    internal val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    internal val getUserProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
    internal val getLinearArticleTasks: GetLinearArticleTasks,
    internal val getNonLinearArticleTasks: GetNonLinearArticleTasks,
    internal val getCompletedArticleTasks: GetCompletedArticleTasks,
    @IoDispatcher val coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<ArticleTaskModel>, GetArticleTasksWithState.Params>(coroutineDispatcher) {

    data class Params(
        val uid: String,
        val selectedOffset: Long,
        val todayOffset: Long,
        val isToday: Boolean = true,
        val parentTraceName: String? = null
    ) : BaseUseCase.Parameters()

    /**
     * Delegates to the flow version and waits on it through firstSuccessOrFailure instead of
     * computing the list separately.
     */
    @SuppressLint
    override suspend fun execute(parameters: Params): Result<List<ArticleTaskModel>>? =
        executeWithFlow(parameters).firstSuccessOrFailure(true)
    override fun executeWithFlow(parameters: Params): Flow<Result<List<ArticleTaskModel>>> {
        TimeLogger.logMessage { "GetArticleTasksWithState executeWithFlow" }

        return resultChannelFlow {
            coroutineScope {
                TimeLogger.logMessage(CoroutineScopeLogMessage)

                TimeLogger.logMessage(UserFetchLogMessage)
                // Null user emissions are dropped, so combine waits until a non-null user result
                // arrives.
                val user = getUserUseCase.executeWithFlow(
                    GetUserUseCase.Params(parameters.uid)
                ).filterNotNull()
                // Progress is read for the selected offset, not today's, so a past day shows that
                // day's progress.
                val userProgress = getOffsetUserDayProgressUseCase.executeWithFlow(
                    GetOffsetUserDayProgressUseCase.Params(
                        parameters.uid,
                        parameters.selectedOffset
                    )
                ).filterNotNull()

                // Not filtered for null, unlike user and progress.
                val userProgressMetaData = getUserProgressMetaDataUseCase.executeWithFlow(
                    GetUserProgressMetaDataUseCase.Params(parameters.uid)
                )

                // combine emits only after each of the three flows has emitted once, then again on
                // any later change to any of them.
                combine(
                    flow = user,
                    flow2 = userProgress,
                    flow3 = userProgressMetaData,
                    transform = UserDataCombiner
                ).collect { (userResult, userProgressResult, userProgressMetaDataResult) ->
                    TimeLogger.logMessage(UserFetchSuccessLogMessage)


                    // If the user result has no value, the list is null and Result.remote(null) is
                    // still sent.
                    val uiModel = userResult.getResultOrNull()?.let {

                        // lastOrNull waits for this flow to finish, so a flow that never completes
                        // blocks this emission.
                        val deferredJourney = getUserJourneyByJourneyIdUseCase.executeWithFlow(
                            GetUserJourneyByJourneyIdUseCase.Params(uid = parameters.uid)
                        ).lastOrNull()

                        val journey = deferredJourney?.getResultOrNull()
                        TimeLogger.logMessage(UserProgressFetchSuccessLogMessage)

                        // Linear and non-linear tasks get the same inputs; progress, metadata and
                        // journey may each be null here.
                        val deferredLinear = getLinearArticleTasks.executeWithFlow(
                            GetLinearArticleTasks.Params(
                                parameters.uid,
                                parameters.selectedOffset,
                                parameters.todayOffset,
                                parameters.isToday,
                                userProgressModel = userProgressResult.getResultOrNull(),
                                userProgressMetaData = userProgressMetaDataResult.getResultOrNull(),
                                userModel = it,
                                userJourney = journey
                            )
                        ).lastOrNull()

                        val deferredNonLinear = getNonLinearArticleTasks.executeWithFlow(
                            GetNonLinearArticleTasks.Params(
                                parameters.uid,
                                parameters.selectedOffset,
                                parameters.todayOffset,
                                parameters.isToday,
                                userProgressModel = userProgressResult.getResultOrNull(),
                                userProgressMetaData = userProgressMetaDataResult.getResultOrNull(),
                                userModel = it,
                                userJourney = journey
                            )
                        ).lastOrNull()

                        // Completed tasks need only uid and selected offset, not the user or
                        // progress data.
                        val deferredCompleted = getCompletedArticleTasks.executeWithFlow(
                            GetCompletedArticleTasks.Params(
                                parameters.uid,
                                parameters.selectedOffset
                            )
                        ).lastOrNull()

                        // A missing or failed result turns into an empty list, so one failing
                        // source does not drop the others.
                        val linear = deferredLinear?.getResultOrNull().orEmpty()
                        val nonLinear = deferredNonLinear?.getResultOrNull().orEmpty()
                        val completed = deferredCompleted?.getResultOrNull().orEmpty()


                        // Order of the result is linear, then non-linear, then completed;
                        // duplicates across lists are kept.
                        listOf(
                            linear,
                            nonLinear,
                            completed
                        ).flatten()

                    }
                    TimeLogger.logMessage {
                        "GetArticleTasksWithState calculateForties($uiModel)"
                    }

                    // One result is sent per combined emission, so callers may receive several
                    // lists.
                    send(Result.remote(uiModel))
                }
            }
        }
    }
}

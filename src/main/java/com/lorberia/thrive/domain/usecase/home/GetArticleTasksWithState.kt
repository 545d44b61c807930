package com.lorberia.thrive.domain.usecase.home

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
import kotlinx.coroutines.flow.Flow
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
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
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
    override suspend fun execute(parameters: Params): Result<List<ArticleTaskModel>> =
        executeWithFlow(parameters).firstSuccessOrFailure(true)

    /**
     * Emits the merged article list (today's tasks, then completed ones) again whenever the user,
     * the selected day's progress, the progress metadata, the cohorts or the active user journey
     * change. Network loading states of the journeys load are passed through.
     */
    override fun executeWithFlow(parameters: Params): Flow<Result<List<ArticleTaskModel>>> {
        TimeLogger.logMessage { "GetArticleTasksWithState executeWithFlow" }
        return resultChannelFlow {
            TimeLogger.logMessage(CoroutineScopeLogMessage)
            executeWithFlowProducer(this, parameters)
        }
    }
}

/*
 * Switches a user's article and meditation journeys and returns the outcome as a Result<Boolean>.
 * execute logs a start marker, works out a restart flag from Params and hands off to
 * executeSwitch, turning any Exception into a failed Result. The article and meditation switches
 * each run their body inside their own coroutineScope and pass this use case along so the body can
 * reach the injected repositories and use cases.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.domain.repository.UserRepo
import com.lorberia.thrive.domain.usecase.user.AddMainArticlesUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * The dispatcher goes to SuspendUseCase, and the collaborators are internal so the body functions
 * can reach them through the passed instance.
 */
class JourneySwitchUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    internal val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    internal val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    internal val getJourneyByIdUseCase: GetJourneyByIdUseCase,
    internal val progressRepository: UserProgressRepo,
    internal val userJourneysRepo: UserJourneysRepo,
    internal val addMainArticlesUseCase: AddMainArticlesUseCase,
    internal val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    internal val userRepo: UserRepo
) : SuspendUseCase<Boolean, JourneySwitchUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Boolean> {
        // A failure inside any of the parallel jobs cancels the others and lands here as a failed
        // Result.
        return try {
            TimeLogger.logMessage(ExecuteStart)
            // A switch that starts both journeys from scratch (rank 1, nothing completed) also
            // drops today's tasks of those journeys from the day progress.
            val restart = parameters.articleRank == 1 && parameters.meditationRank == 1 &&
                parameters.articleTaskCompleted.isEmpty() && parameters.meditationTaskCompleted.isEmpty()
            // Example: ranks 1 and 1 with both lists empty give restart = true, while
            // meditationRank 2 or a single completed article task id gives false.
            Result.success(executeSwitch(parameters, restart))
        } catch (e: Exception) {
            // CancellationException is an Exception, so a cancelled call also ends here and comes
            // back as a failed Result instead of being rethrown.
            Timber.e(e)
            Result.failed(e)
        }
    }

    /** Loads the article journey, its section and the user's journey, then stores the switch. */
    internal suspend fun switchArticleJourney(parameters: Params): Boolean = coroutineScope {
        // coroutineScope returns only after every child coroutine started by the body has
        // finished.
        switchArticleJourneyBody(parameters, this@JourneySwitchUseCase)
    }

    /** Same as [switchArticleJourney] for the meditation journey. */
    internal suspend fun switchMeditationJourney(parameters: Params): Boolean = coroutineScope {
        // The argument order is reversed from the article variant: the use case comes first, then
        // the params.
        switchMeditationJourneyBody(this@JourneySwitchUseCase, parameters)
    }

    /**
     * The uid default is read at construction, and each instance gets fresh empty lists and a
     * no-op callback.
     */
    data class Params(
        val articleJourneyId: String,
        val meditationJourneyId: String,
        val articleRank: Int,
        val meditationRank: Int,
        val uid: String = CurrentUserIdProvider.getCurrentUserId(),
        val articleTaskCompleted: ArrayList<String> = arrayListOf(),
        val meditationTaskCompleted: ArrayList<String> = arrayListOf(),
        val mTodayOffset: Int = 0,
        val onLocalCompletion: ((Boolean) -> Unit) = { }
    ) : BaseUseCase.Parameters()
}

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
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class JourneySwitchUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    internal val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    internal val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    internal val getJourneyByIdUseCase: GetJourneyByIdUseCase,
    internal val progressRepository: UserProgressRepo,
    internal val userJourneysRepo: UserJourneysRepo,
    private val addMainArticlesUseCase: AddMainArticlesUseCase,
    internal val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    internal val userRepo: UserRepo
) : SuspendUseCase<Boolean, JourneySwitchUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Boolean> {
        // A failure inside either switch is caught there and turns into false, so this catch only
        // sees exceptions thrown outside them, such as from onLocalCompletion.
        return try {
            TimeLogger.logMessage { "JourneySwitch start" }
            // True only for a user starting both journeys from scratch: both ranks are 1 and
            // neither completed-task list has entries. Passed to onLocalCompletion, not used to
            // choose the switch path.
            val brandNewUserJourneySwitch =
                (parameters.articleRank == 1 && parameters.meditationRank == 1 && parameters.articleTaskCompleted.isEmpty() && parameters.meditationTaskCompleted.isEmpty())
            val switched = coroutineScope {
                // Both journeys are switched in parallel
                val articleSwitch = async { switchArticleJourney(parameters) }
                val meditationSwitch = async { switchMeditationJourney(parameters) }
                TimeLogger.logMessage { "JourneySwitch before awaitAll" }
                // Both switches catch their own exceptions, so a failure in one does not cancel
                // the other. This waits for both results.
                val results = awaitAll(articleSwitch, meditationSwitch)
                TimeLogger.logMessage { "JourneySwitch after awaitAll" }
                // Runs only after both switches have finished, whether either succeeded or not. It
                // gets true only when both ranks are 1 and no tasks were completed on either side.
                parameters.onLocalCompletion(brandNewUserJourneySwitch)
                TimeLogger.logMessage { "JourneySwitch end" }
                // The switch as a whole succeeds only if both journeys resolved. For example,
                // [true, false] gives false.
                results.all { it }
            }
            Result.success(switched)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    internal suspend fun switchArticleJourney(parameters: Params): Boolean = coroutineScope {
        val journey = try {
            val articleJourneySection = getJourneySectionByRankUseCase(
                GetJourneySectionByRankUseCase.Params(
                    parameters.articleRank,
                    parameters.articleJourneyId
                )
            )
            // Needs both the requested rank and the resolved section's rank to be 1. A rank-1
            // request that resolves to a later section takes the existing-journey path.
            val isBrandNewUser = parameters.articleRank == 1 && articleJourneySection.rank == 1
            if (isBrandNewUser) {
                // Offset 0 takes today's task list from the user's day progress. The lambda passed
                // in is a no-op.
                val today = getOffsetUserDayProgressUseCase(GetOffsetUserDayProgressUseCase.Params(0) {})
                val todayTasks = today.taskId
                addMainArticlesUseCase(AddMainArticlesUseCase.Params(todayTasks, articleJourneySection.journeyId))
            } else {
                // The tasks are added only if the stored user journey loads and is not complete. A
                // failed lookup or a finished journey adds nothing, and the switch can still
                // report true.
                userJourneysRepo.getUserJourney(parameters.uid, articleJourneySection.journeyId)
                    .doOnSuccess { userJourney ->
                        if (!userJourney.isComplete()) {
                            // The next rank is lastCompletedRank + 1. For example, after rank 3 is
                            // finished this loads the tasks for rank 4.
                            val todayTasks = getOffsetUserDayProgressUseCase(
                                GetOffsetUserDayProgressUseCase.Params(
                                    journeyId = userJourney.journeyId,
                                    rank = userJourney.lastCompletedRank.toInt() + 1
                                ) {}).taskId
                            addMainArticlesUseCase(
                                AddMainArticlesUseCase.Params(
                                    todayTasks,
                                    userJourney.journeyId
                                )
                            )
                        }
                    }
            }
            // The article switch counts as successful only if this lookup returns without
            // throwing. Any exception above makes journey null and the result false.
            getJourneyByIdUseCase(GetJourneyByIdUseCase.Params(articleJourneySection.journeyId))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        journey != null
    }

    /**
     * Mirrors switchArticleJourney, but uses the meditation rank and journey id. Its tasks go
     * through the same addMainArticlesUseCase.
     */
    internal suspend fun switchMeditationJourney(parameters: Params): Boolean = coroutineScope {
        val journey = try {
            val meditationJourneySection = getJourneySectionByRankUseCase(
                GetJourneySectionByRankUseCase.Params(
                    parameters.meditationRank,
                    parameters.meditationJourneyId
                )
            )
            // The same first-section test as the article side: the requested rank and the resolved
            // section's rank must both be 1.
            val isBrandNewUser = parameters.meditationRank == 1 && meditationJourneySection.rank == 1
            if (isBrandNewUser) {
                val today = getOffsetUserDayProgressUseCase(GetOffsetUserDayProgressUseCase.Params(0) {})
                val todayTasks = today.taskId
                addMainArticlesUseCase(
                    AddMainArticlesUseCase.Params(
                        todayTasks,
                        meditationJourneySection.journeyId
                    )
                )
            } else {
                userJourneysRepo.getUserJourney(parameters.uid, meditationJourneySection.journeyId)
                    .doOnSuccess { userJourney ->
                        if (!userJourney.isComplete()) {
                            val todayTasks = getOffsetUserDayProgressUseCase(
                                GetOffsetUserDayProgressUseCase.Params(
                                    journeyId = userJourney.journeyId,
                                    rank = userJourney.lastCompletedRank.toInt() + 1
                                ) {}).taskId
                            addMainArticlesUseCase(
                                AddMainArticlesUseCase.Params(
                                    todayTasks,
                                    userJourney.journeyId
                                )
                            )
                        }
                    }
            }
            getJourneyByIdUseCase(GetJourneyByIdUseCase.Params(meditationJourneySection.journeyId))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        journey != null
    }

    /**
     * uid defaults to the current user at construction time. mTodayOffset is not read in this
     * class.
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

/*
 * Builds the article task list for the user's active article journey and sends it once to the
 * result channel. After checking the journey result, it awaits all journeys, keeps the
 * ARTICLE-type progress tasks and validates the active journey. It then runs TodayResultAsync and
 * CompletedTasksAsync concurrently in the given scope. Their outputs are merged, deduplicated by
 * id and marked complete from the combined completed ids, and the first still-locked task becomes
 * current.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.models.cohort.CohortModel
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope

    /*
    *
    * Function where all the task combined together
    *
    */
    internal suspend fun GetArticleTasksWithState.combineArticleTasks(
        cohortAndUserProgressJourney: Pair<List<CohortModel>, Result<UserJourneyModel>>,
        allJourneysAsync: Deferred<List<JourneysModel>>,
        userProgressModelSuccess: Result<UserProgressModel>,
        activeUserArticleJourneyID: String,
        coroutineScope: CoroutineScope,
        resultChannelFlow: ProducerScope<Result<List<ArticleTaskModel>>>,
        params: GetArticleTasksWithState.Params,
        userModelSuccess: Result<UserModel>,
        dayCompletionMap: Map<Int, Map<String, Float>>,
    ) {
        val (cohort, userProgressJourney) = cohortAndUserProgressJourney
        // A loading or failed journey result ends this call without sending anything.
        if (userProgressJourney !is Result.Success) return
        TimeLogger.logMessage { "GetArticleTasksWithState article combine time" }


        val activeArticleJourneyModel = userProgressJourney.data

        // Suspends until the all-journeys load finishes; if that load failed, its exception is
        // rethrown here.
        val allJourneys = allJourneysAsync.await()
        // Callers must pass a Success here; any other Result makes this cast throw.
        val userProgressTasks = (userProgressModelSuccess as Result.Success<UserProgressModel>).data.tasks
        // Only entries whose type is exactly "ARTICLE" are kept, in the progress map's iteration
        // order.
        val articleTasksMap = LinkedHashMap<String, UserProgressTaskModel>().apply {
            userProgressTasks.forEach {
                if (it.value.type == "ARTICLE") {
                    this[it.key] = it.value
                }
            }
        }
        // The set merges both id sources without duplicates, e.g. [a, b] plus [b, c] gives {a, b,
        // c}.
        val tasksCompleted = (activeArticleJourneyModel.tasksCompleted +
                articleTasksMap.values.map(UserProgressTaskModel::id)).toSet()

        // The active journey must exist in the loaded list; otherwise the thrown message carries
        // the missing id and the list.
        val activeArticleJourney = allJourneys.firstOrNull { journey ->
            journey.id == activeArticleJourneyModel.journeyId
        } ?: throw NoSuchElementException(
            "${allJourneys::class.simpleName} of ${JourneysModel::class.simpleName} contains no element " +
                    "id == activeUserArticleJourney.journeyId(${activeArticleJourneyModel.journeyId}) from $allJourneys"
        )

        // This raises the migration flag when the loaded journey is linear but the user's record
        // is not; it never clears the flag.
        if (activeArticleJourney.isLinearJourney && !activeArticleJourneyModel.isLinearJourney) {
            SharedPrefManager.getInstance().setMigratedToLinearJourney(true)
        }

        // A section rank past the duration means the journey is finished, e.g. rank 31 with
        // duration 30 throws, while rank 30 continues.
        if (activeArticleJourneyModel.activeJourneySectionRank > activeArticleJourney.journeyDuration) {
            throw AtomException.JourneyCompleted(activeUserArticleJourneyID)
        }

        // Each async job gets its own mutable copy of the journeys, so neither sees the other's
        // changes.
        val articleTasks =
            coroutineScope.async {
                TodayResultAsync(
                    parameters = params,
                    articleCompletedTasks = articleTasksMap,
                    activeUserArticleJourney = activeArticleJourneyModel,
                    state = this@combineArticleTasks,
                    activeArticleJourneyID = activeUserArticleJourneyID,
                    activeArticleJourney = activeArticleJourney,
                    userModel = userModelSuccess,
                    allActiveJourneys = allJourneys.toMutableList(),
                    dayCompletionMap = dayCompletionMap,
                    appliedCohorts = cohort
                )(this)
            }

        val completedArticleTasks =
            coroutineScope.async {
                CompletedTasksAsync(
                    state = this@combineArticleTasks,
                    parameters = params,
                    articleCompletedTasks = articleTasksMap,
                    activeArticleJourneyID = activeUserArticleJourneyID,
                    allActiveJourneys = allJourneys.toMutableList()
                )(this)
            }

        // Results keep today's tasks before completed ones; if either job fails, awaitAll throws.
        val allTasks = listOf(
            articleTasks,
            completedArticleTasks
        ).awaitAll().flatten()

        // The first occurrence per id wins, so a today's task outranks its duplicate from the
        // completed list.
        val appendingTasks = allTasks.distinctBy { it.id }

        // Completed tasks are marked first, then the first locked task becomes the current one
        appendingTasks.forEach { task ->
            if (task.id in tasksCompleted) {
                // Tasks are changed in place, so the list sent below carries these states.
                task.state = State.COMPLETE
            }
        }

        // For example, states [COMPLETE, LOCKED, LOCKED] become [COMPLETE, CURRENT, LOCKED].
        appendingTasks.firstOrNull { task -> task.state is State.LOCKED }?.apply {
            state = State.CURRENT
        }

        // A copied list is sent; send suspends while the channel cannot accept it.
        resultChannelFlow.send(Result.success(appendingTasks.toList()))
    }

/*
 * Picks the next article and meditation journey pair and returns it as JourneyPaths. Last tasks
 * for both lists load concurrently and are keyed by journey id. Article journeys are then walked
 * in order until one whose same-titled meditation journey pair is not completed today, and that
 * pair is written into the four shared next refs.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.home.journeys.util.JourneyStatus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class NextJourneyPathsSearch(
    private val articleJourneys: Ref.ObjectRef<List<JourneysModel>>,
    private val articleUserJourneys: List<UserJourneyModel>,
    private val meditationJourneys: Ref.ObjectRef<List<JourneysModel>>,
    private val meditationUserJourneys: List<UserJourneyModel>,
    private val nextMeditationJourney: Ref.ObjectRef<JourneysModel?>,
    private val nextUserMeditationJourney: Ref.ObjectRef<UserJourneyModel?>,
    private val nextArticleJourney: Ref.ObjectRef<JourneysModel?>,
    private val nextUserArticleJourney: Ref.ObjectRef<UserJourneyModel?>,
    private val useCase: GetNextJourneyUseCase
) {
    suspend fun search(coroutineScope: CoroutineScope): JourneyPaths {
        // Both loads run in parallel, and awaitAll suspends until both finish, failing if either
        // one fails.
        val (meditationLastTasks, articleLastTasks) = awaitAll(
            coroutineScope.async { MeditationLastTasksLoader(meditationJourneys, useCase).load() },
            coroutineScope.async { ArticleLastTasksLoader(articleJourneys, useCase).load() }
        )
        // If a journey id appears twice, the later pair wins in the map.
        val meditationLastTaskMap = meditationLastTasks.toMap()
        val articleLastTaskMap = articleLastTasks.toMap()

        // Pick the first article journey (paired with the meditation journey of the same title)
        // that is not yet finished.
        for (articleJourney in articleJourneys.element) {
            val userArticleJourn =
                articleUserJourneys.find { it.journeyId == articleJourney.id }

            // Article journeys with no same-titled meditation journey are skipped, even if
            // unfinished.
            val meditationJourney =
                meditationJourneys.element.find {
                    it.title == articleJourney.title
                } ?: continue
            val userMeditationJourn =
                meditationUserJourneys.find { it.journeyId == meditationJourney.id }
            val articleTask = articleLastTaskMap[articleJourney.id]
                ?.tasks
            val meditationTask = meditationLastTaskMap[meditationJourney.id]?.tasks
            // Either user record and either last-task list may be null here.
            if (JourneyStatus.isJourneyCompletedToday(
                    userArticleJourn, userMeditationJourn, articleJourney,
                    meditationJourney, articleTask, meditationTask
                )
            ) continue

            // The caller can read these refs afterwards; break keeps the first qualifying pair.
            nextMeditationJourney.element = meditationJourney
            nextUserMeditationJourney.element = userMeditationJourn
            nextArticleJourney.element = articleJourney
            nextUserArticleJourney.element = userArticleJourn
            break
        }

        // With no user article record, rank starts at 1 and the task list is empty.
        var activeRank = nextUserArticleJourney.element?.activeJourneySectionRank ?: 1L
        var taskCompleted = nextUserArticleJourney.element?.tasksCompleted ?: arrayListOf()
        // Tasks completed on an earlier day advance the section, so rank 3 with tasks done
        // yesterday becomes rank 4 with none.
        if (nextUserArticleJourney.element?.tasksCompleted?.isNotEmpty() == true &&
            !Utils.isTodayMillis(nextUserArticleJourney.element?.lastVisited)
        ) {
            activeRank++
            taskCompleted = arrayListOf()
        }

        // If no pair qualified, the refs keep their entry values and !! throws when those are
        // null. Only the returned copy carries the adjusted rank.
        return JourneyPaths(
            articleJourney = nextArticleJourney.element!!,
            meditationJourney = nextMeditationJourney.element!!,
            userArticleJourney = nextUserArticleJourney.element?.copy(
                activeJourneySectionRank = activeRank,
                tasksCompleted = taskCompleted
            ),
            userMeditationJourney = nextUserMeditationJourney.element
        )
    }
}

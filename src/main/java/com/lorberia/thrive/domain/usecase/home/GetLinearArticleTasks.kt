/*
 * Builds the ordered list of locked article tasks to show for one day of the active article
 * journey. execute first resumes the journey at the lowest-ranked completed task in that journey,
 * or at the user's active section rank. It takes as many tasks as mainArticlesOn allows for the
 * selected day, and swaps each one for a cohort variant of the same rank when exactly one applies.
 * It then keeps appending the following tasks until the listed minutes reach MIN_ARTICLE_DURATION
 * and enough anchor articles are included, bounded by MAX_ARTICLE_DURATION. An exception anywhere
 * is logged and returned as a failed Result instead of a list.
 */
package com.lorberia.thrive.domain.usecase.home

import android.annotation.SuppressLint
import com.lorberia.thrive.common.cohorts.CohortApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.ArticleCohortUtils
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.domain.model.user.getArticleCompletionPercentage
import com.lorberia.thrive.domain.model.user.mainArticlesOn
import com.lorberia.thrive.models.cohort.CohortModel
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import javax.inject.Inject

/**
 * Runs on the injected IO dispatcher through SuspendUseCase; every input arrives in Params and
 * nothing is kept between calls.
 */
class GetLinearArticleTasks @Inject constructor(
    @IoDispatcher val coroutineDispatcher: CoroutineDispatcher
) :
    SuspendUseCase<List<ArticleTaskModel>, GetLinearArticleTasks.Params>(coroutineDispatcher) {
    /**
     * Every task produced has state LOCKED and the active journey as its journeysModel; the result
     * is the first pass's tasks followed by the top-up pass's tasks, in journey order.
     */
    @SuppressLint
    @Suppress("TooGenericExceptionCaught")
    override suspend fun execute(parameters: Params): Result<List<ArticleTaskModel>> = try {
        val resolvedTaskList = mutableListOf<ArticleTaskModel>()

        // Completed Tasks
        val articleTasks = parameters.articleCompletedTasks.values.filter {
            it.journeyId == parameters.activeArticleJourneyID
        }

        // With completed tasks at ranks 3 and 4, rank 3 is taken and completedArticleCount is 2,
        // so the first pass starts at list index 2, the task of rank 3. Ranks are treated as
        // 1-based positions in tasks, so a rank of 0 gives start index -1 and subList throws.
        val userActiveRank = articleTasks.minOfOrNull { it.rank }
            ?: parameters.activeUserArticleJourney.activeJourneySectionRank.toInt()
        val completedArticleCount = userActiveRank - 1

        val userAllowedTaskCount = parameters.dayCompletionMap.mainArticlesOn(parameters.selectedOffset.toInt())
        val todoArticleList = arrayListOf<ArticleTaskModel>()
        run todoArticlesLoop@{
            parameters.activeArticleJourney.tasks.subList(
                completedArticleCount,
                parameters.activeArticleJourney.tasks.size
            ).take(userAllowedTaskCount)
                .forEachIndexed { index, journeyTaskModel ->
                    if (index > userAllowedTaskCount) return@todoArticlesLoop
                    // Each JourneyTaskVariant cohort on the active journey names a variant journey
                    // by prefix, and the task of the same rank there is a candidate. A cohort with
                    // no matching journey or rank adds nothing, and a null appliedCohorts gives an
                    // empty list.
                    val appliedCohortTasks =
                        parameters.appliedCohorts
                            ?.filter { cohortModel ->
                                cohortModel.baseJourneyIds.contains(parameters.activeArticleJourneyID)
                            }
                            ?.filter { cohortModel -> cohortModel.cohortApplication is CohortApplication.JourneyTaskVariant }
                            ?.mapNotNull { cohortModel ->
                                val variantPrefix =
                                    (cohortModel.cohortApplication as CohortApplication.JourneyTaskVariant).journeyPrefix

                                // For prefix "b" and journey "j1" this looks for the journey whose
                                // id is "b_j1".
                                val requiredJourneyId = "${variantPrefix}_${parameters.activeArticleJourneyID}"

                                val variantJourneyModel =
                                    parameters.allActiveJourneys.find { journeyModel -> journeyModel.id == requiredJourneyId }

                                variantJourneyModel?.tasks?.find { it.rank == journeyTaskModel.rank }
                            } ?: emptyList()

                    // Two or more candidates for one slot are ambiguous, so the whole call fails
                    // rather than picking one.
                    if (appliedCohortTasks.size > 1) {
                        throw AtomException.MultipleCohortsException(
                            cohortList = parameters.appliedCohorts,
                            journeyId = parameters.activeArticleJourneyID,
                            taskRank = parameters.activeUserArticleJourney.activeJourneySectionRank.toInt()
                        )
                    }

                    // Duration, title and id come from the variant when there is one, but rank
                    // stays the base task's so later rank arithmetic still indexes the base
                    // journey's list.
                    val taskModelToUse = appliedCohortTasks.firstOrNull()
                        ?: journeyTaskModel

                    // first throws when allActiveJourneys has no journey with the active id, which
                    // also ends in a failed Result.
                    todoArticleList.add(
                        ArticleTaskModel(
                            durationMin = taskModelToUse.durationMin,
                            rank = journeyTaskModel.rank,
                            title = taskModelToUse.title,
                            state = State.LOCKED,
                            id = taskModelToUse.id ?: throw Exception("Article Id cannot be null"),
                            journeysModel = parameters.allActiveJourneys.first { journeys -> journeys.id == parameters.activeArticleJourneyID },
                            journeySectionRank = parameters.activeUserArticleJourney.activeJourneySectionRank
                        )
                    )
                }
        }

        // Complete minimum required tasks
        val lastAllowedTask = when (todoArticleList.lastOrNull()) {
            // With nothing listed, the top-up pass starts where the first pass would have;
            // otherwise it starts at the index equal to the last listed rank, which is the task
            // right after it.
            null -> {
                completedArticleCount
            }
            else -> {
                todoArticleList.last().rank.toInt()
            }
        }

        // Min minutes required
        val minMinToComplete = ArticleCohortUtils.MIN_ARTICLE_DURATION.toLong()

        // Days before today only
        val pastDayCompletionMap = parameters.dayCompletionMap
            .filter { it.key < parameters.todayOffset }

        // One anchor article is required by default
        // Two when both of the previous two days were left incomplete
        var minAnchorsRequired: Int =
            if (pastDayCompletionMap
                    .size >= 2
                &&
                pastDayCompletionMap.getArticleCompletionPercentage(parameters.todayOffset.toInt() - 1) < 100f
                &&
                pastDayCompletionMap.getArticleCompletionPercentage(parameters.todayOffset.toInt() - 2) < 100f
            ) 2
            else 1

        // Minutes covered by the articles listed so far
        var completedMin: Long = 0
        // First-pass minutes count toward the minimum, but anchors among those tasks are not
        // counted by the top-up pass.
        todoArticleList.forEach {
            completedMin += it.durationMin
        }

        run potentialAllowedArticlesLoop@{
            // Find at least 10 minutes of content
            var anchorCount = 0
            parameters.activeArticleJourney.tasks
                .subList(
                    lastAllowedTask,
                    parameters.activeArticleJourney.tasks.size
                )
                .forEach { journeyTaskModel ->
                    // Count the anchor articles seen so far
                    if (journeyTaskModel.anchor) {
                        anchorCount++
                    }

                    // Minimum minutes not reached yet, so one more anchor article is required
                    if (completedMin < minMinToComplete && anchorCount == minAnchorsRequired) {
                        // Whenever the anchor target is reached while minutes are still short, the
                        // target moves up by one, so the pass keeps looking for another anchor
                        // until the minimum is met.
                        minAnchorsRequired++
                    }

                    // Even if user has completed minimum duration maybe they can complete more if
                    // they followed the rule of minAnchorsRequired.
                    completedMin += journeyTaskModel.durationMin
                    // Minutes are added before this check, so a task that lifts the total to the
                    // minimum is listed only if anchors are still owed and the total is below
                    // MAX_ARTICLE_DURATION; the first task failing both tests ends the pass.
                    // Example with minimum 10, maximum 20, 4 minutes listed and one anchor
                    // required: a 3-minute non-anchor gives 7 and is listed; a 5-minute non-anchor
                    // gives 12 with 0 anchors, so it is listed; a 5-minute anchor gives 17 with 1
                    // anchor, so the pass stops.
                    if (completedMin < minMinToComplete ||
                        (completedMin < ArticleCohortUtils.MAX_ARTICLE_DURATION && anchorCount < minAnchorsRequired)
                    ) {
                        todoArticleList.add(
                            ArticleTaskModel(
                                durationMin = journeyTaskModel.durationMin,
                                rank = journeyTaskModel.rank,
                                title = journeyTaskModel.title,
                                state = State.LOCKED,
                                id = journeyTaskModel.id ?: throw Exception("Article Id cannot be null"),
                                journeysModel = parameters.allActiveJourneys.first { journeys -> journeys.id == parameters.activeArticleJourneyID },
                                journeySectionRank = parameters.activeUserArticleJourney.activeJourneySectionRank
                            )
                        )
                    } else {
                        return@potentialAllowedArticlesLoop
                    }
                }
        }
        resolvedTaskList.addAll(todoArticleList)
        Result.success(
            resolvedTaskList
        )
    } catch (e: Exception) {
        // Errors from the body, such as subList range errors, first finding no match or a null
        // task id, are logged here and wrapped as a failed Result.
        Timber.e(e)
        e.let { Result.failed(it) }
    }

    /**
     * todayOffset picks the past days for the anchor rule, selectedOffset picks the day whose
     * allowance caps the first pass, and dayCompletionMap supplies the data for both.
     */
    data class Params(
        val todayOffset: Long,
        val selectedOffset: Long,
        val articleCompletedTasks: Map<String, UserProgressTaskModel>,
        val activeArticleJourneyID: String,
        val activeArticleJourney: JourneysModel,
        val activeUserArticleJourney: UserJourneyModel,
        val userModel: UserModel,
        val allActiveJourneys: List<JourneysModel>,
        val dayCompletionMap: Map<Int, Map<String, Float>>,
        val appliedCohorts: List<CohortModel>? = null
    ) : BaseUseCase.Parameters()
}

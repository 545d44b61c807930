package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.ArticleCohortUtils
import com.lorberia.thrive.domain.model.UserArticleCohort
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.UserProgressModel
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import javax.inject.Inject

/**
 * Determine how many Articles fit into the user's available reading time
 */
class GetMainArticlesUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Int, GetMainArticlesUseCase.Params>(coroutineDispatcher) {

    data class Params(
        val articleCohortStatus: ArticleCohortStatus,
        val articleJourney: JourneysModel,
        val userArticleJourney: UserJourneyModel,
        val userProgressModel: UserProgressModel
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<Int> {
        return try {
            // Filter for all articles which are in the User's assigned Article Journey and find the minimum rank
            // The minimum rank indicates the User's current Article position in that journey
            val userArticleTasks: List<UserProgressTaskModel> =
                parameters.userProgressModel.tasks
                    .filterValues { userProgressTaskModel ->
                        userProgressTaskModel.type == "ARTICLE"
                    }
                    .values.filter { userArticleTaskModel ->
                        userArticleTaskModel.journeyId == parameters.articleJourney.id
                    }
            val currentPositionIndex = (userArticleTasks.minOfOrNull { userArticleTaskModel ->
                userArticleTaskModel.rank
            } ?: parameters.userArticleJourney.activeJourneySectionRank.toInt() ) - 1

            // Given the User's Article duration level math the available time they have to display Articles.
            // Note that a maximum upper bound is also applied to the time used.
            val matchingArticleCohort =
                UserArticleCohort.getMatchingLevel(
                    parameters.articleCohortStatus.currentCohort,
                    parameters.articleCohortStatus.currentPoints
                )
            // The cohort's duration is capped at 25 minutes.
            val remainingAvailableDuration = minOf(matchingArticleCohort.currentDuration, ArticleCohortUtils.MAX_ARTICLE_DURATION)

            // Consume each successive Article after the current position in the list, up the the available
            // time.
            var consumedDuration = 0
            var consumedArticlesCount = 0
            // Ranks are treated as 1-based, so rank 3 gives index 2 and skips the first two tasks.
            // If no article task is in this journey, the active section rank is used instead. A
            // start past the end leaves nothing to count.
            for (articleTaskModel in parameters.articleJourney.tasks.drop(currentPositionIndex)) {
                consumedDuration +=
                    articleTaskModel.durationMin.toInt()
                // The article that would overrun the budget is not counted, and counting stops
                // there, so later shorter articles are never added. With a 25 minute budget and
                // durations 10, 12, 8, the first two fit (22) and the third would reach 30, giving
                // 2.
                if (consumedDuration > remainingAvailableDuration) break
                consumedArticlesCount++
            }

            // The result is never below 1, even when the first article alone exceeds the budget or
            // the list is empty.
            Result.success(data = maxOf(1, consumedArticlesCount))
        } catch (e: Exception) {
            // Any exception, including a failed duration or rank conversion, is logged and
            // returned as a failed result rather than thrown.
            Timber.e(e)

            Result.failed(exception = e)
        }
    }
}

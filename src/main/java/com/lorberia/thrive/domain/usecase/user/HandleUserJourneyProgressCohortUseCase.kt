/*
 * Recomputes a user's article and meditation cohort standing for the days from the oldest entry in
 * a day-completion map up to today, then stores both in one repository write. execute runs the
 * article pass first. That pass replays each behind day and subtracts the previous day's
 * main-article count. It downgrades at most once per 14 days when points go negative, and it
 * checks once for an upgrade at the end. The meditation pass then charges a penalty per missed day
 * and clamps points under a ceiling built from weekly gaps and meditation totals. Any exception
 * from either pass or from the write becomes a failed Result.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.domain.model.MeditationCohortUtils
import com.lorberia.thrive.domain.model.user.meditationsOn
import com.lorberia.thrive.helpers.AnalyticsManager
import kotlin.math.max
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.UserArticleCohort
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.ActionLog
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.CohortAction
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressModel
import com.lorberia.thrive.domain.model.user.articlesOn
import com.lorberia.thrive.domain.model.user.mainArticlesOn
import com.lorberia.thrive.domain.repository.UserRepo
import com.lorberia.thrive.helpers.Utils
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.min

/**
 * Sends an analytics event for a level change; any change that is not an increase, including equal
 * levels, is labeled "downgrade".
 */
private fun trackArticleCohortUpdate(oldLevel: Int, newLevel: Int) {
    val direction = if (newLevel > oldLevel) "upgrade" else "downgrade"
    AnalyticsManager.trackEvent(
        "article_cohort_update",
        mapOf(
            "old_level" to oldLevel,
            "new_level" to newLevel,
            "action" to direction,
        )
    )
}

/**
 * Builds the meditation points ceiling from days 1 to todayOffset - 1. Each run of 7 straight days
 * without meditations adds a -1 entry. Each time the running meditation count reaches 10 or more,
 * it adds count / 10 and restarts, dropping the remainder. For example, days with 4, 4 and 5
 * meditations reach 13 on the third day and add 1.
 */
private fun getMaximumMeditationPoints(
    todayOffset: Int,
    dayCompletionMap: Map<Int, Map<String, Float>>
): Int {
    val meditationPointBreakDowns = mutableListOf<Int>()

    var totalMeditations = 0
    var daysSinceLastMeditation = 0

    for (day in 1 until todayOffset) {
        val meditations = dayCompletionMap.meditationsOn(day)

        if (meditations == 0) {
            daysSinceLastMeditation++
        } else {
            totalMeditations += meditations
            daysSinceLastMeditation = 0
        }

        // every full week without meditations costs a point
        if (daysSinceLastMeditation > 0 && daysSinceLastMeditation % 7 == 0) {
            meditationPointBreakDowns.add(-1)
            // Resetting the counter means the next penalty needs another full 7 empty days, so 14
            // empty days in a row add two -1 entries.
            daysSinceLastMeditation = 0
        }

        if (totalMeditations > 0 && totalMeditations >= 10) {
            totalMeditations /= 10
            meditationPointBreakDowns.add(totalMeditations)
            totalMeditations = 0
        }
    }

    var maxPoints = MeditationCohortUtils.defaultMedMaxPoints
    // Each step is floored at defaultMedMaxPoints, so a -1 only cancels earlier gains; entries [1,
    // -1, -1] give default+1, then default, then default again.
    meditationPointBreakDowns.forEach { points ->
        maxPoints = max(maxPoints + points, MeditationCohortUtils.defaultMedMaxPoints)
    }
    return maxPoints
}

class HandleUserJourneyProgressCohortUseCase @Inject constructor(
    private val userRepo: UserRepo,
    private val getMainArticlesUseCase: GetMainArticlesUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, HandleUserJourneyProgressCohortUseCase.Params>(coroutineDispatcher) {
    /**
     * Replays each day from the oldest behind day up to, but not including, currentOffset on a
     * copy of the stored article status. If the oldest day is outside 1 until currentOffset, which
     * includes an empty map where it is 0, the copy is returned unchanged.
     */
    private suspend fun getUpdatedArticleCohortStatus(
        dayCompletionMap: Map<Int, Map<String, Float>>,
        params: Params
    ): ArticleCohortStatus {
        // The oldest behind day is the first key in the map's iteration order.
        val oldestBehindDay = dayCompletionMap.keys.firstOrNull() ?: 0
        // Seeds the carried count with the oldest day's main articles minus its articles, never
        // below 0. Each iteration subtracts the carried count and then replaces it with that day's
        // fetched count, so a day's count is applied on the next iteration.
        var mainArticleCompletedOnLastDay: Int = max(
                0,
                dayCompletionMap.mainArticlesOn(oldestBehindDay) - dayCompletionMap.articlesOn(oldestBehindDay)
            )
        val updatedArticleCohortStatus = params.userModel.articleCohortStatus.copy()
        var lastDowngradedDate = params.userModel.articleCohortStatus.actionLogs.filter { it.action == CohortAction.DOWNGRADE }.maxOfOrNull { it.timeStamp }?:0L
        //were never downgraded we will use lastdowngrade=0L in that case

        if (oldestBehindDay in 1 until params.currentOffset) {
            for (day in oldestBehindDay until params.currentOffset) {
                val dailyResponse = UserProgressModel(offset = day.toLong())

                //check downgrade necessary
                val dayStartTimeStamp = Utils.toMidnightDate(Date(System.currentTimeMillis())).time - TimeUnit.DAYS.toMillis((params.currentOffset - day).toLong())

                //assuming today is after day we can precompute it
                updatedArticleCohortStatus.currentPoints -= mainArticleCompletedOnLastDay

                // This is the level for the points after subtraction; it is replaced by its
                // previous level only when the downgrade check passes.
                var matchingArticleCohort = UserArticleCohort.getMatchingLevel(updatedArticleCohortStatus.currentCohort,updatedArticleCohortStatus.currentPoints)
                // A downgrade needs negative points and the midnight 14 days after the last
                // downgrade to fall on or before this day's start. With no prior downgrade the 0L
                // base passes for current dates. The day start is today's midnight minus
                // (currentOffset - day) days, so offset 10 and day 7 give three days ago.
                if (updatedArticleCohortStatus.currentPoints < 0 && Utils.toMidnightDate(Date(TimeUnit.DAYS.toMillis(14L)+ lastDowngradedDate)).time <= dayStartTimeStamp){//14 day gap
                    //downgrade event
                    matchingArticleCohort=matchingArticleCohort.previousLevel()

                    trackArticleCohortUpdate(
                        updatedArticleCohortStatus.currentCohort,
                        matchingArticleCohort.level
                    )
                    updatedArticleCohortStatus.currentCohort = matchingArticleCohort.level
                    // Points reset to the new level's basePoints, so another downgrade needs fresh
                    // losses below zero.
                    updatedArticleCohortStatus.currentPoints = matchingArticleCohort.basePoints

                    // The newest log entry is put first.
                    updatedArticleCohortStatus.actionLogs = listOf(
                        ActionLog(
                            CohortAction.DOWNGRADE,
                            timeStamp = dayStartTimeStamp,
                            offset = day
                        )
                    ) + updatedArticleCohortStatus.actionLogs

                    // Updating this lets later days in the same replay see this downgrade in the
                    // 14-day check.
                    lastDowngradedDate=dayStartTimeStamp//this is the last updated date point
                }

                //update main article completion for the day
                val getMainArticleCompletedUseCaseResult = getMainArticlesUseCase.invoke(
                    GetMainArticlesUseCase.Params(
                        articleCohortStatus = updatedArticleCohortStatus,
                        articleJourney = params.articleJourneysModel,
                        userArticleJourney = params.userArticleJourney,
                        userProgressModel = dailyResponse
                    )
                )
                // On a NoInternetException the failure is reported, but execution still reaches
                // requireData below.
                if(getMainArticleCompletedUseCaseResult is Result.Failure){
                    getMainArticleCompletedUseCaseResult.exception.apply {
                        if(this == AtomException.NoInternetException){ ThriveApplication.reportException(AtomException.NoInternetException)
                        }
                    }
                }
                // Any exception here escapes to execute's catch, so one failing day fails the
                // whole update and nothing is written.
                mainArticleCompletedOnLastDay = getMainArticleCompletedUseCaseResult.requireData()
            }

            // The upgrade is checked only once, after the replay, against the level matched to the
            // final points.
            val updatedMatchedCohort = UserArticleCohort.getMatchingLevel(updatedArticleCohortStatus.currentCohort,updatedArticleCohortStatus.currentPoints)

            //check upgrade necesessary
            if(updatedArticleCohortStatus.shouldUpgrade()){
                val nextLevel = updatedMatchedCohort.nextLevel()
                trackArticleCohortUpdate(
                    updatedMatchedCohort.level,
                    nextLevel.level
                )
                updatedArticleCohortStatus.currentCohort = nextLevel.level
                updatedArticleCohortStatus.currentPoints = nextLevel.basePoints

                // The upgrade log uses the current time and currentOffset rather than a replayed
                // day.
                updatedArticleCohortStatus.actionLogs = listOf(
                    ActionLog(
                        CohortAction.UPGRADE,
                        timeStamp =System.currentTimeMillis(),offset= params.currentOffset)) + updatedArticleCohortStatus.actionLogs

            }
        }

        return updatedArticleCohortStatus
    }

    /**
     * Both passes run before the write, so analytics events from the article pass are already sent
     * even if the write fails.
     */
    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {
            val updatedArticleCohortStatus =
                getUpdatedArticleCohortStatus(dayCompletionMap = parameters.dayCompletionMap,parameters)
            val updatedMeditationCohortStatus =
                getUpdatedMeditationCohortStatus(
                    currentStatus = parameters.userModel.meditationCohortStatus,
                    dayCompletionMap = parameters.dayCompletionMap,
                    todayOffset = parameters.currentOffset
                )
           // A failed write throws here and is returned as a failure.
           userRepo.setCohortStatus(
                uid = parameters.userModel.uid,
                articleCohort = updatedArticleCohortStatus,
                meditationCohort = updatedMeditationCohortStatus
            ).requireData()
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * Charges MEDITATION_PENALTY for each day from the oldest behind day to yesterday, counting
     * the oldest day only when it had no meditations. It then clamps points between minMedPoints
     * and the computed ceiling.
     */
    private fun getUpdatedMeditationCohortStatus(
        currentStatus: MeditationCohortStatus,
        dayCompletionMap: Map<Int, Map<String, Float>>,
        todayOffset: Int,
    ): MeditationCohortStatus {
        val updatedStatus = currentStatus.copy()

        val oldestBehindDay = dayCompletionMap.keys.firstOrNull() ?: 0
        // Example: todayOffset 10 and oldest day 7 give 2 days, or 3 if day 7 had no meditations.
        // A negative count is floored to 0 before the multiply.
        var totalAmountFinePointsShouldHaveReduced = todayOffset - oldestBehindDay - 1
        totalAmountFinePointsShouldHaveReduced = max(
            if (dayCompletionMap.meditationsOn(oldestBehindDay) == 0) {
                totalAmountFinePointsShouldHaveReduced + 1
            } else totalAmountFinePointsShouldHaveReduced, 0
        ) * MeditationCohortUtils.MEDITATION_PENALTY

        val newPoints = updatedStatus.currentPoints - totalAmountFinePointsShouldHaveReduced
        val maximumMeditationPoints = getMaximumMeditationPoints(todayOffset, dayCompletionMap)

        // The ceiling is applied last, so if minMedPoints were above it, the ceiling would still
        // decide the result.
        updatedStatus.currentPoints = min(
            max(
                newPoints,
                MeditationCohortUtils.minMedPoints,
            ), maximumMeditationPoints
        )
        // The stored ceiling is the same value used for the clamp above.
        updatedStatus.maxMeditationPoints = maximumMeditationPoints
        return updatedStatus
    }

    /**
     * currentOffset is today's day offset. The dayCompletionMap keys are day offsets whose inner
     * maps are read through the meditationsOn, articlesOn and mainArticlesOn helpers.
     */
    data class Params(
        val userModel: UserModel,
        val currentOffset: Int,
        val dayCompletionMap: Map<Int, Map<String, Float>>,
        val articleJourneysModel: JourneysModel,
        val userArticleJourney: UserJourneyModel,
    ) : BaseUseCase.Parameters()
}

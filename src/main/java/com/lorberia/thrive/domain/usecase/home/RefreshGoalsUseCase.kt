/*
 * Rebuilds the user's day goals for one day offset from the active journeys the user selected,
 * unless that day already has goals and no forced refresh is requested. execute gathers the active
 * journeys and the day's progress, then passes the filtered journeys to refreshGoals. refreshGoals
 * shares five slots across those journeys and writes one goal entry per journey through
 * UserProgressRepo. Any thrown exception is logged and returned as a failed Result.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.consumeFirst
import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.data.entity.user.DayGoalEntity
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import timber.log.Timber
import javax.inject.Inject

class RefreshGoalsUseCase @Inject constructor(
    private val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    private val userProgressRepo: UserProgressRepo,
    @IoDispatcher val coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, RefreshGoalsUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> {
        try {
            // Suspends until the channel yields its first success or failure; if the flow ends
            // without one, this throws.
            // Loading states are skipped; only the first final success or failure of the active
            // journeys is taken.
            val journeysResult = ThriveApplication.getInstance().appDataModel.getAllActiveJourneysUseCase
                .invokeWithFlow(GetAllActiveJourneysUseCase.Params())
                .consumeFirst()

            // Keeps only journeys that list the HABIT subscriber and whose id, as a string,
            // appears in selectedGoals; a selected id with no matching active journey is dropped
            // without notice.
            val requiredJourneys =
                journeysResult.requireData()
                    .filter {
                        it.journeySwitchSubscribers.contains("HABIT") &&
                                parameters.selectedGoals.contains(it.id.toString())
                    }

            val userProgressResult = getOffsetUserDayProgressUseCase(
                GetOffsetUserDayProgressUseCase.Params(
                    parameters.uid,
                    parameters.todayOffset.toLong()
                )
            )
            // A missing-connection failure is reported to the application handler but does not
            // stop the refresh; with no progress data, the existing-goals check below is skipped
            // and the goals are rebuilt.
            if (userProgressResult is Result.Failure &&
                userProgressResult.exception == AtomException.NoInternetException
            ) {
                ThriveApplication.handleException(AtomException.NoInternetException)
            }

            userProgressResult.dataOrNull()?.dayGoals?.let {
                // Existing non-empty goals are kept unless forceRefresh is set, while an empty or
                // null goal list always leads to a rebuild.
                if (it.isNotEmpty() && !parameters.forceRefresh) {
                    return Result.success(Unit)
                }
            }
            refreshGoals(parameters.uid, parameters.todayOffset, requiredJourneys.toList())
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failed(e)
        }
        return Result.success(Unit)
    }

    private suspend fun refreshGoals(
        uid: String,
        offset: Int,
        requiredJourneys: List<JourneysModel>
    ) {
        // When no journey qualifies, the day's goals are overwritten with an empty list.
        if (requiredJourneys.isEmpty()) {
            userProgressRepo.updateDayGoals(uid, offset, listOf()).dataOrNull()
        } else {
            val journeyProgressMap = hashMapOf<String, Int>()
            requiredJourneys.forEach { journey ->
                journeyProgressMap[journey.id.toString()] = 0
            }

            // Spread five goals over the journeys in turn
            var j = 0
            // Deals five slots round-robin, with j wrapping to 0 after the last index: two
            // journeys A and B get 3 and 2, and three journeys get 2, 2 and 1.
            for (i in 5 downTo 1) {
                if (requiredJourneys.isNotEmpty()) {
                    if (j > requiredJourneys.lastIndex) {
                        j = 0
                    }

                    val journeyId = requiredJourneys[j].id.toString()
                    journeyProgressMap[journeyId] = journeyProgressMap[journeyId]!!.plus(1)
                    j++
                }
            }

            // Each journey keeps ranks 1..duration minus its first count entries, so duration 10
            // with count 3 gives ranks 4 to 10, and a count at or above the duration gives an
            // empty list.
            val completedGoals = requiredJourneys.map { journey ->
                DayGoalEntity(
                    journeyId = journey.id.toString(),
                    allottedRanks = (1..journey.duration).toList().drop(
                        journeyProgressMap[journey.id.toString()] ?: 1
                    )
                )
            }
            userProgressRepo.updateDayGoals(uid, offset, completedGoals).dataOrNull()
        }
    }

    /**
     * selectedGoals holds journey ids as strings and is compared against id.toString();
     * todayOffset is widened to Long for the progress lookup and passed unchanged to the goal
     * write.
     */
    data class Params(
        val uid: String,
        val todayOffset: Int,
        val selectedGoals: List<String>,
        val forceRefresh: Boolean = false
    ) : BaseUseCase.Parameters()
}

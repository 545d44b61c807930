/*
 * Computes the highest meditation day a user has reached across their meditation journeys. It
 * takes the user's journeys of type "MEDITATION", looks up each one's duration among all available
 * journeys, fetches the section whose rank equals that duration and checks it against the user's
 * completed tasks. Any exception becomes a failed Result.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.repository.JourneyRepo
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.domain.usecase.journey.GetAllAvailableJourneysUseCase
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import javax.inject.Inject

class GetMaximumMeditationDayUseCase @Inject constructor(
    private val repo: UserJourneysRepo,
    private val journeyRepo: JourneyRepo,
    private val getAllAvailableJourneysUseCase: GetAllAvailableJourneysUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Int, GetMaximumMeditationDayUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Int> {
        return try {
            val userJourneys = repo.getAllUserJourneys().dataOrNull()?.filter {
                it.type == "MEDITATION"
            } ?: emptyList()
            // Starts at 0, so a user with no meditation journeys gets 0.
            var maxDay = 0
            val allJourneysResult = getAllAvailableJourneysUseCase(
                GetAllAvailableJourneysUseCase.Params(Any())
            )
            // A missing connection is reported to the app before falling back to an empty list
            if (allJourneysResult is Result.Failure &&
                allJourneysResult.exception == AtomException.NoInternetException
            ) {
                ThriveApplication.notifyNoInternet(AtomException.NoInternetException)
            }
            val allJourneys = allJourneysResult.dataOrNull() ?: emptyList()
            userJourneys.forEach { userJourney ->
                val journeyDuration = allJourneys.first { it.id == userJourney.journeyId }.journeyDuration
                val currentTask = journeyRepo.getJourneySectionByRank(
                    journeyId = userJourney.journeyId,
                    rank = journeyDuration
                ).firstSuccessOrFailure(true).dataOrNull().toString()
                val tasksCompletedList = userJourney.tasksCompleted
                // For example, active rank 5 gives day 5 when that section's task is completed,
                // otherwise day 4.
                val userPlayedDay = if (tasksCompletedList.contains(currentTask)) {
                    userJourney.activeJourneySectionRank.toInt()
                } else {
                    userJourney.activeJourneySectionRank.toInt() - 1
                }
                maxDay = maxOf(userPlayedDay, maxDay)
            }
            Result.success(maxDay)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    data class Params(val uid: String) : BaseUseCase.Parameters()
}

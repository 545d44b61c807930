/*
 * Restarts a user's article and meditation journeys by moving each one back to its rank-1 section.
 * execute picks the meditation journey id, checks that the user has that journey, then resets both
 * journeys in parallel. Each reset looks up the rank-1 section id and then stores that id with
 * rank 1 as the active position. Any thrown exception or failed reset is logged and returned as a
 * failed Result.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.onFailure
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.exceptionOrNull
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.SetActiveUserJourneySectionRankAndIdUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

/**
 * A use case that restarts the user's article and meditation journeys from their first section.
 */
class RestartJourneyUserCase @Inject constructor(
    private val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    private val setActiveUserJourneySectionRankAndIdUseCase: SetActiveUserJourneySectionRankAndIdUseCase,
    private val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, RestartJourneyUserCase.Params>(coroutineDispatcher) {


    /**
     * Asks for the section with rank 1. requireNotNull throws when no data comes back, so a failed
     * lookup escapes as an exception instead of a Result.
     */
    private suspend fun getFirstJourneySectionID(journeyID: String): String {
        return requireNotNull(getJourneySectionByRankUseCase(
            GetJourneySectionByRankUseCase.Params(
                journeyID = journeyID, rank = 1)).onFailure {
            // Only the no-internet failure is posted app-wide; other failures just lead to the
            // throw below.
            if (it == AtomException.NoInternetException) {
                ThriveApplication.postNoInternetError(AtomException.NoInternetException)
            }
        }.dataOrNull().let { requireNotNull(it) }.id)
    }

    /**
     * The first-section lookup runs before the update call. If that lookup throws, the exception
     * reaches awaitAll in execute.
     */
    private suspend fun resetUserJourney(uid: String, journeyID: String): Result<Unit> {
        return setActiveUserJourneySectionRankAndIdUseCase(SetActiveUserJourneySectionRankAndIdUseCase.Params(
            activeSectionId = getFirstJourneySectionID(journeyID),
            rank = 1,
            uid = uid,
            journeyId = journeyID)).onFailure { exception ->
            if (exception == AtomException.NoInternetException) {
                ThriveApplication.postNoInternetError(AtomException.NoInternetException)
            }
        }
    }

    override suspend fun execute(parameters: Params): Result<Unit> = try {
         supervisorScope {
            val user = parameters.userModel

            // The id comes from the meditation entry in the active map, then from
            // activePrimaryHabitJourney. If both are null, the throw is caught below and returned
            // as a failure.
            val journeyID = user.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION]
                ?: user.activePrimaryHabitJourney ?: throw AtomException.InvalidReqException("No Mediation Journey in User")
            // Requires the user journey to exist. A null result throws here, so neither reset
            // starts.
            val userJourney = getUserJourneyByJourneyIdUseCase(
                GetUserJourneyByJourneyIdUseCase.Params(journeyId = journeyID, uid = user.uid)).onFailure {
                if (it == AtomException.NoInternetException) {
                    ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                }
            }.dataOrNull().let { requireNotNull(it) }

            // Both resets run at the same time. awaitAll rethrows the first exception thrown by
            // either of them.
            val deferred = awaitAll(
                async { resetUserJourney(user.uid, user.active[JourneyTypeModel.ARTICLE()].toString()) },
                async {
                    resetUserJourney(
                        user.uid,
                        user.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION] ?: user.activePrimaryHabitJourney?: throw AtomException.InvalidReqException("No Mediation Journey in User"))
                })
            // A reset that returns a Failure without throwing is turned into an exception here.
            // The exception comes from the first Failure in list order, article before meditation.
            if (!deferred.all { it is Result.Success }) {
                throw requireNotNull(deferred.first { it is Result.Failure }.exceptionOrNull())
            }

        }
        Result.success(Unit)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    /**
     * Carries the user whose active journey ids and uid drive the restart.
     */
    data class Params(
        val userModel: UserModel,
    ) : BaseUseCase.Parameters()
}

/*
 * Decides whether a user has finished a journey by taking the first emission of the user's
 * progress record and of the journey definition, then comparing the active section rank with the
 * journey's duration. The IO dispatcher is passed to SuspendUseCase, and any exception, including
 * a missing record, is logged and returned as a failed Result.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.consumeFirst
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.journey.GetJourneyByIdUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

/**
 * Checks if the user journey is completed
 */
class IsUserJourneyComplete @Inject constructor(
        private val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
        private val getJourneyByIdUseCase: GetJourneyByIdUseCase,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<Boolean, IsUserJourneyComplete.Params>(coroutineDispatcher) {

    /**
     * Parameters for [IsUserJourneyComplete]
     */
    data class Params(val uid: String, val journeyId: String) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<Boolean> {
        return try {
            // requireNotNull throws IllegalArgumentException when the first emission carries no
            // data, and the catch below turns that into a failed Result.
            val userJourney = requireNotNull(
                    getUserJourneyByJourneyIdUseCase.invokeWithFlow(
                        GetUserJourneyByJourneyIdUseCase.Params(
                            journeyId = parameters.journeyId,
                            uid = parameters.uid
                        )
                    ).consumeFirst().dataOrNull()
            )

            val journey = requireNotNull(
                    getJourneyByIdUseCase.invokeWithFlow(GetJourneyByIdUseCase.Params(parameters.journeyId))
                        .consumeFirst()
                        .dataOrNull()
            )

            // Only exact equality counts: rank 5 with duration 5 gives true, while rank 4 or 6
            // gives false.
            Result.success(userJourney.activeJourneySectionRank == journey.journeyDuration.toLong())
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }
}

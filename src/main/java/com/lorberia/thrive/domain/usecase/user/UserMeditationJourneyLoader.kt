/*
 * Loads a user's meditation journey through the journey lookup exposed by
 * IncrementSectionRankAndIdUseCase. The lookup is keyed by the params' meditation journey id and
 * the given uid. A failure caused by a lost connection is posted to the application-wide error
 * channel before the result is unwrapped.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase

internal class UserMeditationJourneyLoader(
    private val useCase: IncrementSectionRankAndIdUseCase,
    private val parameters: IncrementSectionRankAndIdUseCase.Params,
    private val uid: String
) {

    suspend fun invoke(
    ): UserJourneyModel {
        // The lookup is called directly, and its Result is inspected below before the data is
        // extracted.
        val journeyResp: Result<UserJourneyModel> =
            useCase.getUserJourneyByJourneyIdUseCase(
                GetUserJourneyByJourneyIdUseCase.Params(
                    journeyId = parameters.meditationJourneyId,
                    uid = uid
                )
            )

        // Only the failure branch has an effect here; the Success and Loading branches do nothing.
        when (journeyResp) {
            is Result.Success -> {
            }
            is Result.Failure -> {
                // Only the no-internet failure is posted, while any other failure goes on to
                // requireData without being announced.
                if (journeyResp.exception == AtomException.NoInternetException) {
                    ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                }
            }
            is Result.Loading -> {

            }
        }

        // Throws if the journey could not be loaded
        val journey = journeyResp.requireData()

        // This log line runs only when requireData has returned a journey.
        TimeLogger.logMessage { "User meditation journey loaded" }

        return journey
    }
}

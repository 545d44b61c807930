/*
 * Fetches the meditation journey's last section through getLastSectionUseCase and unwraps it with
 * requireData. A no-internet failure is logged first, and the timing message is logged only after
 * the data has been extracted.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.usecase.journey.GetLastSectionUseCase

internal suspend fun IncrementSectionRankAndIdUseCase.lastMeditationSectionAsync(
	parameters: IncrementSectionRankAndIdUseCase.Params,
): JourneysSectionModel {
	return getLastSectionUseCase(
		GetLastSectionUseCase.Params(
			journeyID = parameters.meditationJourneyId,
		)
	).also {
		when (it) {
			is Result.Success -> {}
			is Result.Loading -> {}
			is Result.Failure -> {
				// Only the no-internet case reaches ThriveApplication.logException; other failures
				// are not logged here and pass on to requireData.
				when (it.exception) {
					AtomException.NoInternetException -> {
						ThriveApplication.logException(AtomException.NoInternetException)
					}
					else -> it.exception
				}
			}
		}
	}.requireData().also {
		TimeLogger.logMessage(IncrementSectionRankAndIdUseCaseLastMeditationSectionLog)
	}
}

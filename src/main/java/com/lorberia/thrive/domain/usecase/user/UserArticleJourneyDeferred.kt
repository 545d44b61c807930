/*
 * Loads the user's journey record for the article journey, keyed by articleJourneyId and uid,
 * through getUserJourneyByJourneyIdUseCase. A no-internet failure is logged before requireData
 * unwraps the result, and the timing message is logged only once the model has been extracted.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase

internal suspend fun IncrementSectionRankAndIdUseCase.userArticleJourneyDeferred(
	parameters: IncrementSectionRankAndIdUseCase.Params,
	uid: String,
): UserJourneyModel {
	return getUserJourneyByJourneyIdUseCase(
		GetUserJourneyByJourneyIdUseCase.Params(
			journeyId = parameters.articleJourneyId,
			uid = uid,
		)
	).also {
		when (it) {
			is Result.Success -> {}
			is Result.Loading -> {}
			is Result.Failure -> {
				// Other failures are not logged here and reach requireData unchanged.
				when (it.exception) {
					AtomException.NoInternetException -> {
						ThriveApplication.logException(AtomException.NoInternetException)
					}
					else -> it.exception
				}
			}
		}
	}.requireData().also {
		TimeLogger.logMessage(IncrementSectionRankAndIdUseCaseUserArticleJourneyLog)
	}
}

/*
 * Loads the user journey for the currently active journey ID, reporting a no-internet failure to
 * the application before unwrapping the result with requireData.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase

import kotlin.jvm.internal.Ref

internal suspend fun userJourneyAsync(
	state: GetMeditationTaskWithState,
	activeMeditationJourneyID: Ref.ObjectRef<String>,
	parameters: GetMeditationTaskWithState.Params,
): UserJourneyModel {
	// The ID is read from the shared reference when this runs, so the caller must set it first.
	val userJourneyResult = state.getUserJourneyByJourneyIdUseCase(
		GetUserJourneyByJourneyIdUseCase.Params(
			activeMeditationJourneyID.element,
			parameters.uid,
			false
		)
	)
	// Reporting does not stop anything; a failed result still reaches requireData.
	if (userJourneyResult is Result.Failure &&
		userJourneyResult.exception == AtomException.NoInternetException
	) {
		ThriveApplication.reportNoInternet(AtomException.NoInternetException)
	}
	return userJourneyResult.requireData()
}

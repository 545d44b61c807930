/*
 * Runs two lookups for one user at the same time and returns their results in a fixed order. The
 * first comes from checkJourneyStatus for type, and the second is the user's journey for the id
 * type2.
 */
package com.lorberia.thrive

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun checkJourneyCompletion(
	model: AppDataModel,
	type: String,
	user: UserModel,
	type2: String
): List<Any?> = coroutineScope {
	// Both async blocks start at once. awaitAll keeps list order, so index 0 is the status result
	// and index 1 is the journey.
	listOf(
		async {
			checkJourneyStatus(
				model,
				type,
				user
			)
		},
		async {
			val result = model.getUserJourneyByJourneyIdUseCase.invoke(
				GetUserJourneyByJourneyIdUseCase.Params(
					type2,
					user.uid,
					false
				)
			)
			// A no-internet failure is reported to the application, and any failure yields null in
			// slot 1.
			if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
				ThriveApplication.handleException(AtomException.NoInternetException)
			}
			result.dataOrNull()
		}
	).awaitAll()
}

/*
 * Starts loading all active journeys in the caller's coroutine scope and returns the Deferred, so
 * the caller chooses when to await it.
 */
package com.lorberia.thrive

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.fetchActiveJourneysAsync(model: AppDataModel) =
	async {
		val result = model.getAllActiveJourneysUseCase.invoke(GetAllActiveJourneysUseCase.Params())
		// A no-internet failure is reported globally, and every failure resolves the Deferred to
		// null.
		if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
			ThriveApplication.handleException(AtomException.NoInternetException)
		}
		result.dataOrNull()
	}

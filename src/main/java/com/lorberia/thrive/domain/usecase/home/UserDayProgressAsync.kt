/*
 * Fetches progress for the selected day offset and reports a no-internet failure to the
 * application before the result is reduced to a plain model.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.user.UserProgressModel
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase

internal suspend fun userDayProgressAsync(
	state: GetMeditationTaskWithState,
	parameters: GetMeditationTaskWithState.Params,
): UserProgressModel {
	val offsetProgress =
		state.getOffsetUserDayProgressUseCase(
			GetOffsetUserDayProgressUseCase.Params(parameters.uid, parameters.selectedOffset)
		)
	// Only the NoInternetException failure is reported; other failures pass silently to the
	// empty-model fallback.
	if (offsetProgress is Result.Failure &&
		offsetProgress.exception == AtomException.NoInternetException
	) {
		ThriveApplication.reportNoInternet(AtomException.NoInternetException)
	}
	// Falls back to an empty progress model when no data is available
	return offsetProgress.dataOrNull() ?: UserProgressModel()
}

package com.lorberia.thrive

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the user's dark mode status from the server when it differs from the stored one
 * and applies it.
 */
internal suspend fun enableDarkMode(model: AppDataModel) {
	// A failure leaves the stored setting and the current night mode untouched.
	val result = model.getUserUseCase.invoke(GetUserUseCase.Params(CurrentUserIdProvider.getCurrentUserId()))
	if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
		ThriveApplication.handleException(AtomException.NoInternetException)
	}
	result.dataOrNull()
		?.let { user ->
			user.darkModeStatus?.let { newDarkModeStatus ->
				// if its null, we should use default
				val storedDarkModeStatus =
					model.sharedPrefManager.preferences.getString("DARK_MODE_STATUS", "default") ?: "default"
				// only update if the dark mode status is different from the currently stored
				if (storedDarkModeStatus != newDarkModeStatus) {
					// The new value is written before the setting is applied, so
					// getDarkModeSetting reads the updated status.
					SharedPrefManager.saveString(
						model.sharedPrefManager.context,
						"DARK_MODE_STATUS",
						newDarkModeStatus
					)
					// apply the new setting on the main thread
					withContext(Dispatchers.Main) {
						// Changing night mode touches the UI, so it must run on the main thread.
						Utils.setNightModePreference(Utils.getDarkModeSetting())
					}
				}
			}
		}
}

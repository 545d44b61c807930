/*
 * Waits 400 ms, then checks for an available update, letting UpdateAvailableCallback decide
 * whether to show a prompt.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.inapp.update.InAppUpdateHelperImpl
import kotlinx.coroutines.delay

class UpdateAvailableSnackbarTask(private val activity: HomeActivity) {
    suspend fun run() {
        delay(400)
        InAppUpdateHelperImpl.checkUpdateAvailable(
            UpdateAvailableCallback(activity),
            false
        )
    }
}

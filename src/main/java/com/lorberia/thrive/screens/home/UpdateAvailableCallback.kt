/*
 * Handles the update-availability result. It prompts only when an update is available and the
 * activity is started, not finishing or destroyed, not already pending a reload, and on the
 * settings tab. The prompt logs an event, marks reloadPending, shows an update snackbar wired to
 * TriggerUpdateAction and registers SnackbarVisibilityCallback.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.inapp.update.InAppUpdateHelperImpl

class UpdateAvailableCallback(private val activity: HomeActivity) : (Boolean) -> Unit {
    override fun invoke(available: Boolean) {
        if (available) {
            if (activity.isFinishing || activity.isDestroyed ||
                !activity.isStarted || activity.reloadPending ||
                activity.getViewModel<HomeViewModel>().selectedTabResId != R.id.settings
            ) {
                return
            }

            AnalyticsManager.logEvent("sR_homeScreen_inAppUpdateDownloadPromptToast")
            // Setting reloadPending before showing makes later callbacks return early, so at most
            // one prompt appears while the flag stays true.
            activity.reloadPending = true
            activity.snackbar = InAppUpdateHelperImpl.getUpdateSnackBar(
                activity.getString(R.string.new_update_available),
                activity.getString(R.string.action_update),
                TriggerUpdateAction
            )
            activity.snackbar?.show()
            activity.getViewModel<HomeViewModel>().monetizationNudgeFlow.value = true
            activity.snackbar?.addCallback(SnackbarVisibilityCallback(activity))
        }
    }
}

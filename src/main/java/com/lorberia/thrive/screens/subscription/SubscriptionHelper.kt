/*
 * Derives a free-trial status string from shared preferences and writes any recalculated value
 * back. A stored "completed" is returned at once, and "notStarted" stays while nothing is
 * purchased. Otherwise the whole days between a stored start time and now decide between
 * "inProgress" and "completed".
 */
package com.lorberia.thrive.screens.subscription

import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.store.SharedPrefManager

object SubscriptionHelper {
    private val prefManager: SharedPrefManager = SharedPrefManager.getInstance()

    fun getFreeTrialStatus(): String {
        var status = prefManager.preferences.getString("FREE_TRIAL_STATUS", "notStarted")
        val subscriptionStartDate = prefManager.preferences.getLong("0l", 0L)
        if (status == "completed") {
            return status
        } else if (status == "notStarted" && !prefManager.isPurchased()) {
            return "notStarted"
        }

        val numberOfDays: Int = Utils.daysBetweenMillis(subscriptionStartDate, System.currentTimeMillis())
        // The trial counts as seven days: 3 days elapsed gives "inProgress", while 7 or more gives
        // "completed", which later calls then return without recalculating.
        status = if (numberOfDays < 7) {
            "inProgress"
        } else {
            "completed"
        }
        SharedPrefManager.saveString(prefManager.context, "FREE_TRIAL_STATUS", status)
        return status
    }

    sealed class FreeTrialStatus {
        class NotStarted : FreeTrialStatus()
        class Progress : FreeTrialStatus()
        class Completed : FreeTrialStatus()
    }
}

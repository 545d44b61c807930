/*
 * Waits 60 seconds, then tracks a migrationFailed event with the time elapsed since
 * migrationStartTime and shows the retry dialog. Analytics exceptions are swallowed so the dialog
 * still appears.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.helpers.AnalyticsManager
import kotlinx.coroutines.delay

internal suspend fun MigrationActivity.migrationTimeout() {
    delay(60000)
    val difference = System.currentTimeMillis() - (migrationStartTime)
    val errorMessage = "Migration took $difference ms"
    try {
        val params: HashMap<String, String> = HashMap()
        params["Error"] = errorMessage
        params["Reason"] = "Time out"
        AnalyticsManager.trackEvent("migrationFailed", params)
    } catch (ignored: Exception) { }
    showRetryDialog()
}

/*
 * When the migration key lists RESET_CACHE, resets the cache through the view model, then stores
 * false under SHOULD_RESET_LOCAL and records "Success" in the shared results map, with timing logs
 * and analytics events around the work.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.store.SharedPrefManager

suspend fun resetCacheMigrationStep(activity: MigrationActivity, results: MutableMap<String, String>) {
    if (activity.migrationKey.migrationReasons.contains(MigrationActivity.MigrationReason.RESET_CACHE)) {
        TimeLogger.logMessage(ResetCacheStartLog)
        AnalyticsManager.logEvent("migration_started", mapOf("Migration Key" to "RESET_CACHE"))
        with(activity.viewModel) {
            resetCache()
            // Cleared only after resetCache returns, so a throw leaves the flag set and no results
            // entry.
            SharedPrefManager.saveBoolean(
                SharedPrefManager.getInstance().context,
                "SHOULD_RESET_LOCAL", false
            )
            results["RESET_CACHE"] = "Success"
        }
        TimeLogger.logMessage(ResetCacheEndLog)
        AnalyticsManager.logEvent("migration_completed", mapOf("Migration Key" to "RESET_CACHE"))
    }
}

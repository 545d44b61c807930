/*
 * When the migration key lists CACHE_EMPTY, prefetches the cache through the view model, records
 * "Success" in the shared results map and clears the should-cache preference, with timing logs and
 * analytics events around the work.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.store.SharedPrefManager

suspend fun cacheEmptyMigrationStep(activity: MigrationActivity, results: MutableMap<String, String>) {
    if (activity.migrationKey.migrationReasons.contains(MigrationActivity.MigrationReason.CACHE_EMPTY)) {
        TimeLogger.logMessage(PreCacheStartLog)
        AnalyticsManager.logEvent("migration_started", mapOf("Migration Key" to "CACHE_EMPTY"))
        with(activity.viewModel) {
            preFetchCacheImp()
            // Reached only if preFetchCacheImp returns without throwing, so a failed prefetch
            // leaves no entry and the preference unchanged.
            results["CACHE_EMPTY"] = "Success"
            SharedPrefManager.getInstance().setShouldCache(false)
        }
        TimeLogger.logMessage(PreCacheEndLog)
        AnalyticsManager.logEvent("migration_completed", mapOf("Migration Key" to "CACHE_EMPTY"))
    }
}

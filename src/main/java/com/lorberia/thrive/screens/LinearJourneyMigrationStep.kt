/*
 * When the migration key lists LINEAR_JOURNEY, runs the view model's linear-journey migration and
 * records "Success" under that key in the shared results map, between started and completed
 * analytics events; no timing log is written.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.helpers.AnalyticsManager

suspend fun linearJourneyMigrationStep(activity: MigrationActivity, results: MutableMap<String, String>) {
    if (activity.migrationKey.migrationReasons.contains(MigrationActivity.MigrationReason.LINEAR_JOURNEY)) {
        AnalyticsManager.logEvent("migration_started", mapOf("Migration Key" to "LINEAR_JOURNEY"))
        with(activity.viewModel) {
            migrateLinearJourney()
            results["LINEAR_JOURNEY"] = "Success"
        }
        AnalyticsManager.logEvent("migration_completed", mapOf("Migration Key" to "LINEAR_JOURNEY"))
    }

}

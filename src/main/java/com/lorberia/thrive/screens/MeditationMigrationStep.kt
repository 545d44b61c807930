/*
 * Migrates to meditation journeys through the activity's view model, wrapped in TimeLogger start
 * and end messages from the two companion lambdas, and records the outcome in the caller's results
 * map.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.helpers.AnalyticsManager

/**
 * Runs only when the key lists MEDITATION_MIGRATION.
 */
suspend fun meditationMigrationStep(activity: MigrationActivity, results: MutableMap<String, String>) {
    if (activity.migrationKey.migrationReasons.contains(MigrationActivity.MigrationReason.MEDITATION_MIGRATION)) {
        TimeLogger.logMessage(MeditationMigrationStartLog)
        AnalyticsManager.logEvent("migration_started", mapOf("Migration Key" to "MEDITATION_MIGRATION"))
        with(activity.viewModel) {
            migrateToMeditationJourneys()
            // Written only once migrateToMeditationJourneys returns without throwing.
            results["MEDITATION_MIGRATION"] = "Success"
        }
        TimeLogger.logMessage(MeditationMigrationEndLog)
    }
}

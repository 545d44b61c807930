/*
 * When the migration key lists NOTIFICATION_CODE, runs the view model's notification-code
 * migration and records "Success" under that key in the shared results map, between started and
 * completed analytics events.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.helpers.AnalyticsManager

suspend fun notificationCodeMigrationStep(activity: MigrationActivity, results: MutableMap<String, String>) {
    if (activity.migrationKey.migrationReasons.contains(MigrationActivity.MigrationReason.NOTIFICATION_CODE)) {
        AnalyticsManager.logEvent("migration_started", mapOf("Migration Key" to "NOTIFICATION_CODE"))
        with(activity.viewModel) {
            migrateNotificationCode()
            results["NOTIFICATION_CODE"] = "Success"
        }
        AnalyticsManager.logEvent("migration_completed", mapOf("Migration Key" to "NOTIFICATION_CODE"))
    }
}

/*
 * Starts six migration steps as async jobs in the caller's scope, all given the same activity and
 * one shared metadata map. After they finish, it logs a single analytics event naming the
 * activity's migration reasons and restarts the app process.
 */
package com.lorberia.thrive.screens

import com.jakewharton.processphoenix.ProcessPhoenix
import com.lorberia.thrive.helpers.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.migrateAndRestart(activity: MigrationActivity) {

    val migrationEventMetadata = mutableMapOf<String, String>()

    val jobs = listOf(
        async { userProgressMigrationStep(activity, migrationEventMetadata) },
        async { cacheEmptyMigrationStep(activity, migrationEventMetadata) },
        async { resetCacheMigrationStep(activity, migrationEventMetadata) },
        async { meditationMigrationStep(activity, migrationEventMetadata) },
        async { linearJourneyMigrationStep(activity, migrationEventMetadata) },
        async { notificationCodeMigrationStep(activity, migrationEventMetadata) },
    )

    // awaitAll rethrows the first failure among the steps. In that case neither the event nor the
    // restart happens.
    jobs.awaitAll()

    AnalyticsManager.logEvent(
        eventName = "all_migration_concluded",
        properties = mutableMapOf(
            "Migration Keys" to activity.migrationKey.migrationReasons.map { item -> item.name },
        ),
    )

    ProcessPhoenix.triggerRebirth(activity)
}

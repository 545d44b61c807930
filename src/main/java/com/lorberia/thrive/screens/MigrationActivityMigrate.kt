package com.lorberia.thrive.screens

import com.jakewharton.processphoenix.ProcessPhoenix
import com.lorberia.thrive.helpers.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.migrateAndRestart(activity: MigrationActivity) {

    // Shared by all six steps, which run concurrently and may write to it at once; a plain mutable
    // map is not thread-safe unless the scope runs on one thread.
    val migrationEventMetadata = mutableMapOf<String, Any?>()

    val jobs = listOf(
        async { migrationStep1(activity, migrationEventMetadata) },
        async { migrationStep2(activity, migrationEventMetadata) },
        async { migrationStep3(activity, migrationEventMetadata) },
        async { migrationStep4(activity, migrationEventMetadata) },
        async { migrationStep5(activity, migrationEventMetadata) },
        async { migrationStep6(activity, migrationEventMetadata) },
    )

    // Restart must wait for every step; awaitAll rethrows the first failure, so the restart never
    // happens if any step throws.
    jobs.awaitAll()

    AnalyticsManager.logEvent(
        eventName = "all_migration_concluded",
        eventMetadata = mutableMapOf(
            "Migration Keys" to activity.migrationKey.migrationReasons.map { item -> item.name },
        ),
    )

    // Restarts the whole process so the app comes back up in its migrated state; nothing after
    // this line should be relied on.
    ProcessPhoenix.triggerRebirth(activity)
}

/*
 * Migrates the signed-in user's progress through the application's cloud function repository and
 * records the outcome. Without a Firebase uid, it posts an InvalidReqException to the error view
 * model, tracks a failure event and returns early with a success result wrapping that tracking
 * call. Otherwise it starts the timer, calls migrateUserProgress, logs the elapsed time, clears
 * the Firestore cache and saves the returned offset as the initial UTC offset.
 */
package com.lorberia.thrive.screens

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.AnalyticsManager

internal suspend fun MigrationActivity.getUidAndMigrateUserProgress(): Result<Any?> {
    val uid = FirebaseAuth.getInstance().uid ?: run {
        errorViewModel.errorLiveData.postValue(
            AtomException.InvalidReqException("Triggering Migration on user with no uid.")
        )
        return Result.success(
            AnalyticsManager.trackEvent(
                "migration_failed",
                mapOf(
                    "Migration Key" to "USER_PROGRESS_MIGRATION",
                    "Reason" to "No UID",
                )
            )
        )
    }

    startTimer()

    logMigrationEvent("migrationTriggered", migrationStartTime)

    // The start time is reset only when the key lists USER_PROGRESS_MIGRATION; otherwise the
    // elapsed time logged below is measured from an earlier start value.
    if (migrationKey.migrationReasons.contains(
            MigrationActivity.MigrationReason.USER_PROGRESS_MIGRATION)
    ) migrationStartTime = System.currentTimeMillis()

    val offset = (applicationContext as ThriveApplication)
        .userSetupCloudFunctionRepo.migrateUserProgress(uid)

    logMigrationEvent(
        "migrationSuccessful",
        System.currentTimeMillis() - migrationStartTime
    )

    // A failure while clearing the cache does not fail the migration
    runCatching { clearFirestoreCache() }

    AnalyticsManager.trackEvent("migration_completed", mapOf("Migration Key" to "USER_PROGRESS_MIGRATION"))

    prefManager.saveInitUtcOffset(offset)

    return Result.success(Unit)
}

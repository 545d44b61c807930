/*
 * Migrates the user's course, with the path chosen by the remote config flag course_reset_enabled.
 * When the flag is true, the repository's migrateUser supplies the UTC offset. Otherwise the
 * course is fetched from the view model and passed to migrateUserCourse with missing,
 * next-uncompleted and current day numbers as strings. After saving the offset and clearing the
 * Firestore cache, it runs the progress migration.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.getRemoteConfig
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.course.UserCourse
import com.lorberia.thrive.store.SharedPrefManager

private suspend fun MigrationActivity.getUserCourseAndMigrateUser(): Result<Unit> {
    startTimer()
    logMigrationEvent("migrationTriggered", migrationStartTime)
    migrationStartTime = System.currentTimeMillis()

    val utcOffset: Long = if (getRemoteConfig(this).getBoolean("course_reset_enabled")) {
        val userCase = (applicationContext as ThriveApplication)
            .userSetupCloudFunctionRepo
        userCase.migrateUser()
    } else {
        val userCourse: UserCourse = (viewModel as MigrationViewModel)
            .getUserCourse { recreate() }
            .requireData()

        ThriveApplication.migrateUserCourse(
            this,
            userCourse.id!!,
            getMissingDayCount(userCourse).toString(),
            getNextUncompletedDay(userCourse).toString(),
            getCurrentDayNumber(userCourse).toString()
        )
    }

    AnalyticsManager.trackEvent("migration_completed", mapOf("Migration Key" to "USER_COURSE_MIGRATION"))

    prefManager.saveInitUtcOffset(utcOffset)

    logMigrationEvent(
        "migrationSuccessful",
        System.currentTimeMillis() - migrationStartTime
    )

    // Unlike the progress migration, a failure here is not caught, so it stops before progress
    // migration runs.
    clearFirestoreCache()

    // The progress result is discarded; this function reports success regardless.
    getUidAndMigrateUserProgress()

    SharedPrefManager.getInstance()

    return Result.success(Unit)
}

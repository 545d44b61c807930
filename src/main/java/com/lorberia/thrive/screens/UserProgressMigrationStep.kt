/*
 * When the migration key lists USER_PROGRESS_MIGRATION, migrates user progress through the
 * activity and sorts the returned Result twice: first to record success in the results map, then
 * to post a failure's exception to the view model's error stream, between timing logs.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.helpers.AnalyticsManager

suspend fun userProgressMigrationStep(activity: MigrationActivity, results: MutableMap<String, String>) {
    if (activity.migrationKey.migrationReasons.contains(MigrationActivity.MigrationReason.USER_PROGRESS_MIGRATION)) {
        TimeLogger.logMessage(userProgressStartLog)
        AnalyticsManager.logEvent("migration_started", mapOf("Migration Key" to "USER_PROGRESS_MIGRATION"))
        val result = activity.getUidAndMigrateUserProgress()
        // Only Success adds an entry; Failure and both Loading variants leave the map without
        // USER_PROGRESS_MIGRATION, and Loading results are rebuilt from their own flags.
        val checkedResult = when (result) {
            is Result.Success -> {
                result.data
                results["USER_PROGRESS_MIGRATION"] = "Success"
                result
            }
            is Result.Failure -> {
                // do nothing if errors
                result
            }
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
        // Failures are reported to the error stream
        when (checkedResult) {
            is Result.Success -> Result.Success(checkedResult.data)
            is Result.Failure -> {
                // postValue lets this suspend function report from any thread; observers receive
                // the exception later on the main thread.
                activity.viewModel.errorLiveData.postValue(checkedResult.exception)
                checkedResult
            }
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(checkedResult.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }.dataOrNull()
        // Logged for every outcome, since neither when exits early.
        TimeLogger.logMessage(userProgressEndLog)
    }
}

/*
 * Handles errors from the splash user-progress step. A RuntimeException is logged,
 * USER_PROGRESS_MIGRATION is added to the view model's migration reasons, and navigation goes to
 * MigrationActivity. Any other exception is ignored.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.common.utils.TimeLogger
import timber.log.Timber

private class GetUserProgressErrorHandler(
    private val viewModel: SplashScreenViewModel
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        when (exception) {
            is RuntimeException -> {
                TimeLogger.logMessage(GetUserProgressMigrationMessage)
                Timber.d(exception)
                viewModel.migrationReasons.add(MigrationActivity.MigrationReason.USER_PROGRESS_MIGRATION)
                viewModel.navigateTo(MigrationActivity::class.java)
            }
        }
    }
}

/*
 * Creates or updates a user reminder through its use case and reports only a no-internet failure
 * to the application. The success result is not read.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.domain.usecase.reminder.CreateUpdateReminderUseCase
import com.lorberia.thrive.models.ritual.UserReminder

suspend fun HomeViewModel.updateReminder(reminder: UserReminder) {
    // create params
    val params = CreateUpdateReminderUseCase.Params(reminder)

    // query
    createUpdateReminderUseCase(param = params).onFailure {
        // Any other failure falls to the else branch, whose value is dropped, so it is not
        // surfaced.
        when (it) {
            AtomException.NoInternetException -> ThriveApplication.handleException(AtomException.NoInternetException)
            else -> it
        }
    }
}

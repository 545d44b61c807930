/*
 * Takes the signed-in user from FirebaseAuth and asks the use case to set both off flags on all of
 * that user's reminders. A no-internet failure goes to the application's handler and any other
 * failure is posted to errorLiveData.
 */
package com.lorberia.thrive.screens.content

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.reminder.UpdateAllUserRemindersUseCase

/**
 * Turns all reminders of the current user on when [selected] is true and off otherwise.
 */
@Suppress("MoveVariableDeclarationIntoWhen")
internal suspend fun ContentFlowViewModel.toggleAllReminders(selected: Boolean) {
    // With no signed-in user this throws InvalidReqException before the use case is called.
    val currentUserId = FirebaseAuth.getInstance().uid
        ?: throw AtomException.InvalidReqException("Auth cannot be null")
    // Both flags get the same value, so selected=true clears both of them, which
    // ReminderEnabledFlow reads as enabled.
    val notificationOff = !selected
    val params = UpdateAllUserRemindersUseCase.Params(
        uid = currentUserId,
        notificationOff = notificationOff,
        notificationDisabledTemp = notificationOff,
    )
    val result = updateAllUserRemindersUseCase(params)
    when (result) {
        is Result.Failure -> when (result.exception) {
            AtomException.NoInternetException -> {
                ThriveApplication.handleException(AtomException.NoInternetException)
            }
            else -> errorLiveData.postValue(result.exception)
        }
        is Result.Loading -> {}
        is Result.Success -> result.data
    }
    result.dataOrNull()
}

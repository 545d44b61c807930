/*
 * Turns reminder notifications back on. It first reschedules a daily notification for each
 * reminder now in tasksState. It then clears notificationDisabledTemp for all reminders through
 * the use case and, on success, reloads the reminders.
 */
package com.lorberia.thrive.screens.content

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.reminder.UpdateAllUserRemindersUseCase
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.models.ritual.UserReminder
import kotlinx.coroutines.launch

internal suspend fun ContentFlowViewModel.reActivateNotifications(context: Context) {
    val reminders: List<UserReminder> = tasksState.value

    reminders.forEach { reminder ->
        reminder.copy(notificationDisabledTemp = false).apply {
            syncReminderState()

            AtomNotificationManager.scheduleDailyReminder(context, reminderState)
        }
    }

    val params = UpdateAllUserRemindersUseCase.Params(notificationDisabledTemp = false)

    updateAllUserRemindersUseCase.invoke(params).also {
        when (it) {
            is Result.Success -> {
                it.data
            }
            is Result.Failure -> {
                if(it.exception == AtomException.NoInternetException) {
                    ThriveApplication.handleException(AtomException.NoInternetException)
                }
            }
            is Result.Loading -> {
            }
        }
    }.also {
        if(it is Result.Success) {
            // getUserReminders suspends while it collects its flow, so it runs in its own
            // coroutine and this function does not wait for it.
            viewModelScope.launch {
                getUserReminders()
            }
        }
    }
}

/*
 * Brings the locally stored reminder states in line with each emitted reminder list, doing all
 * work on the given coroutine context. On success, a local state whose notification code is
 * missing from the list is switched off, scheduled with that status and deleted. Each listed
 * reminder without a local state is then stored. Afterwards the list is published to the view
 * model and the notification nudge status is updated. A failure publishes an empty list, and
 * Loading changes nothing.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.AtomNotificationManager
import com.lorberia.thrive.models.ritual.UserReminder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class SyncRemindersCollector(
    private val context: CoroutineContext,
    private val viewModel: HomeViewModel,
) : FlowCollector<Result<List<UserReminder>>> {

    override suspend fun emit(value: Result<List<UserReminder>>) {
        when (value) {
            is Result.Success -> {
                withContext(context) {
                    val reminders = value.data

                    // A local state counts as present when any reminder in the list shares its
                    // notification code.
                    SharedPrefManager.getInstance().getReminderStates().forEach { reminderState ->
                        if (reminders.all { it.notificationCode != reminderState.notificationCode }) {
                            reminderState.status = false

                            // The status is set to false before this call, so the scheduling call
                            // receives the disabled state.
                            AtomNotificationManager.scheduleDailyReminder(
                                ThriveApplication.appContext,
                                reminderState,
                            )

                            reminderState.deleteReminder()
                        }
                    }

                    reminders.forEach {
                        // The states are read again on each iteration, so the check sees the
                        // deletions above and the states stored by earlier iterations.
                        if (SharedPrefManager.getInstance().getReminderStates()
                                .none { state -> state.notificationCode == it.notificationCode }
                        ) {
                            SharedPrefManager.getInstance().updateReminderState(it.reminderState)
                        }
                    }

                    viewModel.remindersState.value = reminders

                    // Any enabled reminder resets the status to NONE. With none enabled, NONE
                    // becomes NOTIFICATIONS_TURNED_OFF, and any other status is left as it is.
                    if (reminders.any { it.reminderState.status }) {
                        SharedPrefManager.getInstance().saveNotificationNudgeStatus(NotificationNudgeStatus.NONE)
                    } else {
                        if (SharedPrefManager.getInstance().getNotificationNudgeStatus() == NotificationNudgeStatus.NONE) {
                            SharedPrefManager.getInstance().saveNotificationNudgeStatus(
                                NotificationNudgeStatus.NOTIFICATIONS_TURNED_OFF,
                            )
                        }
                    }
                }
            }
            is Result.Failure -> {
                withContext(context) {
                    value.exception
                    // On failure the view model gets an empty list, so any earlier reminders are
                    // cleared from its state.
                    viewModel.remindersState.value = emptyList()
                }
            }
            is Result.Loading -> withContext(context) {}
        }
    }
}

/*
 * Loads the user's reminders through the use case's flow and publishes each emission into
 * tasksState, which reActivateNotifications later reads to reschedule notifications.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.reminder.GetAllUserRemindersUseCase
import com.lorberia.thrive.models.ritual.UserReminder

internal suspend fun ContentFlowViewModel.getUserReminders() {
    getAllUserRemindersUseCase
        .invokeWithFlow(GetAllUserRemindersUseCase.Params())
        .collect {
            // A fresh list is built for each emission, so a Loading or Failure emission publishes
            // an empty list and replaces the earlier reminders.
            val tempTasks = mutableListOf<UserReminder>()

            when (it) {
                is Result.Success -> {
                    val reminders = it.data as List<UserReminder>

                    tempTasks.addAll(reminders)
                }
                is Result.Failure -> {
                    // Only a no-internet failure goes to the application handler; other failures
                    // are dropped.
                    if(it.exception == AtomException.NoInternetException) {
                        ThriveApplication.handleException(AtomException.NoInternetException)
                    }
                }
                is Result.Loading -> {

                }
            }

            tasksState.value = tempTasks
        }
}

package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.ritual.UserReminder

/**
 * Replaces the local reminders with the remote ones, skipping reminders whose distinct key
 * was already stored.
 */
private suspend fun syncRemindersCoroutine(
  repo: ReminderRepoImpl,
  result: Result<List<UserReminder>>
) {
  // Requires a Success: otherwise the cast throws before anything is deleted.
  val remoteReminders = (result as Result.Success).data
  // Starts empty because the local store is cleared below.
  val localReminders: MutableList<UserReminder> = mutableListOf()
  
  // Removes all local reminders and replaces them with the remote ones.
  repo.localDataSource.deleteAll()
  
  // The first reminder per distinctKey wins, so keys A, B, A store two rows.
  remoteReminders.forEach { reminder ->
    if (localReminders.none { it.distinctKey == reminder.distinctKey }) {
      repo.localDataSource.createUpdateReminder(reminder)
      localReminders.add(reminder)
    }
  }
}

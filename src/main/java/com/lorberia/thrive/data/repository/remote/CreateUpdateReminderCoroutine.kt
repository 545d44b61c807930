/*
 * Sends one reminder to the repository's remote source for create-or-update and discards the
 * returned result.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.models.ritual.UserReminder

private suspend fun createUpdateReminderCoroutine(repo: ReminderRepoImpl, userReminder: UserReminder) {
  repo.remoteDataSource.createUpdateReminder(userReminder = userReminder)
}

/*
 * Uploads the given reminders concurrently, one async child per reminder in the receiver scope,
 * and returns their results in input order; an empty list yields an empty list.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.models.ritual.UserReminder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private suspend fun CoroutineScope.resetLocalDataCoroutine(
  repo: ReminderRepoImpl,
  remoteRemindersToUpdate: List<UserReminder>
): List<Unit?> =
  remoteRemindersToUpdate.map { reminder ->
    async { resetLocalDataUpdateCoroutine(repo, reminder) }
  }.awaitAll()

/*
 * Waits on the IO dispatcher until someone is signed in, then reads that user's uid and collects
 * their remote reminders into a RemindersCollector bound to the repository.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun restartObserverCoroutine(
  repo: ReminderRepoImpl,
  delayMillis: Long
) {
  withContext(Dispatchers.IO) {
    awaitLoginCoroutine(delayMillis)
  }
  val uid = requireNotNull(FirebaseAuth.getInstance().currentUser).uid
  repo.remoteDataSource.getAllUserReminders(userId = uid)
    .collect(RemindersCollector(EmptyCoroutineContext, repo))
}

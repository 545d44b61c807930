/*
 * Writes one reminder through the remote source, then turns the returned Result into its Unit data
 * or null.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.models.ritual.UserReminder

internal suspend fun resetLocalDataUpdateCoroutine(
  repo: ReminderRepoImpl,
  reminder: UserReminder
): Unit? =
  repo.remoteDataSource.createUpdateReminder(userReminder = reminder).dataOrNull()

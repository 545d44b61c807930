/*
 * Merges the current user's remote and local reminders and writes the merged set back through the
 * repository. Each source is read once, using its first success or failure. A source that yields
 * no data contributes an empty list. The writes then run concurrently.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun syncDataResult(repo: ReminderRepoImpl): Result<Unit> {
    // Fetch everything remotely:
    val remote = repo
        .remoteDataSource
        .getAllUserReminders(FirebaseAuth.getInstance().uid.toString())
        .firstSuccessOrFailure()

    val remoteList = remote.dataOrNull() ?: listOf()

    // Fetch everything locally:
    val local = repo
        .localDataSource
        .getAllUserReminders(FirebaseAuth.getInstance().uid.toString())
        .firstSuccessOrFailure()

    val localList = local.dataOrNull() ?: listOf()

    // Combine, keeping the most recently updated reminder per notification code:
    val combined = (remoteList + localList)
        .sortedByDescending { it.lastUpdatedMs }
        .distinctBy { it.notificationCode }

    // Write back every merged reminder concurrently:
    coroutineScope {
        // For example, remote code A updated at 200 and local code A at 100 sort as 200, 100.
        // distinctBy keeps the first, so the remote copy wins. On equal timestamps the stable sort
        // keeps remote first.
        combined.map {
            async { repo.createUpdateReminder(it) }
        }
    }.awaitAll()

    // Success is returned even when a read failed. A write that throws propagates out of
    // coroutineScope instead.
    return Result.success(Unit)
}

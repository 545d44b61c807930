/*
 * Looks up the user document whose UID field equals uid, writes the given status into its
 * darkModeStatus field, then reports success.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.CollectionReference
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await
import com.lorberia.thrive.domain.repository.UserRepo

suspend fun CollectionReference.updateDarkModeStatusResult(uid: String, status: String): Result<Unit> {
    // The update task is started but not awaited.
    whereEqualTo(UserRepo.UID, uid).get().await().first().reference.update("darkModeStatus", status)
    return Result.success(Unit)
}

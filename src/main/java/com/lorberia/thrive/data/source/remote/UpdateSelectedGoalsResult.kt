/*
 * Looks up the user document whose UID field equals uid, replaces its selectedGoals field with the
 * given list, then reports success.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.CollectionReference
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await
import com.lorberia.thrive.domain.repository.UserRepo

suspend fun CollectionReference.updateSelectedGoalsResult(uid: String, selectedGoals: List<String>): Result<Unit> {
    // The update task is started but not awaited.
    whereEqualTo(UserRepo.UID, uid).get().await().first().reference.update("selectedGoals", selectedGoals)
    return Result.success(Unit)
}

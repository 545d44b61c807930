/*
 * Listens for the current user's progress document and feeds each snapshot into a collector that
 * pushes results into the given producer scope. The collector is picked by whether
 * UserGameProgress implements Iterable.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import com.lorberia.thrive.models.game.UserGameProgress
import kotlinx.coroutines.channels.ProducerScope

/**
 * Observes user game progress (single document with fallback support)
 */
internal suspend fun FirebaseBaseRepository<*>.observeUserGameProgress(
    entityClass: Class<*>,
    scope: ProducerScope<Result<UserGameProgress>>
): Result.Success<Unit> {
    runNetworkCheck()

    val query = firebaseCollection
        .whereEqualTo("uid", FirebaseAuth.getInstance().uid)
        .limit(1)

    if (Iterable::class.java.isAssignableFrom(UserGameProgress::class.java)) {
        query.snapshotFlow().collect(ProgressCollector(entityClass, scope))
    } else {
        query.snapshotFlow().collect(ProgressFallbackCollector(entityClass, scope))
    }
    // Reached only after collect returns, so this success marks the end of observation, not each
    // update.
    return Result.success(Unit)
}

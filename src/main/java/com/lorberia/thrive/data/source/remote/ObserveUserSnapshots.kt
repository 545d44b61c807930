/*
 * Subscribes to snapshots of documents whose uid matches, once runNetworkCheck has returned, and
 * picks the collector by whether UserEntity is Iterable. There is no catch here, so exceptions
 * from the check or from collecting reach the caller.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun FirebaseBaseRepository<*>.observeUserSnapshots(
    scope: ProducerScope<Result<UserEntity>>,
    entityClass: Class<*>,
    uid: String,
) = runNetworkCheck().let {
    if (Iterable::class.java.isAssignableFrom(UserEntity::class.java)) {
        firebaseCollection
            .whereEqualTo("uid", uid)
            .snapshotFlow()
            .collect(ObserveUserSnapshotCollector(scope, entityClass))
    } else {
        firebaseCollection
            .whereEqualTo("uid", uid)
            .snapshotFlow()
            .collect(ObserveUserCacheSnapshotCollector(scope, entityClass))
    }
    // Reached only after collect returns, when the snapshot flow finishes.
    Result.success(Unit)
}

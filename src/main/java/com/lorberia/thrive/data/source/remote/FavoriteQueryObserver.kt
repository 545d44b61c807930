/*
 * Works like favoriteFlowCollection, but nothing is caught. Exceptions from the network check or
 * from collection reach the caller instead of the channel. The list branch uses
 * FavoriteQueryCollector and the other branch uses FavoriteDocumentCollector. Success is returned
 * only after the snapshot flow stops emitting.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope

/**
 * This fetches documents using listeners
 */
suspend fun favoriteQueryObserver(
    firebaseDbRepository: FirebaseBaseRepository<*>,
    channelFlow: ProducerScope<Result<UserFavoriteEntity>>,
    entityClass: Class<*>,
    uid: String,
): Result<Unit> {
    firebaseDbRepository.runNetworkCheck()
    // The choice depends only on the UserFavoriteEntity type, not on the data.
    if (Iterable::class.java.isAssignableFrom(UserFavoriteEntity::class.java)) {
        firebaseDbRepository.firebaseCollection
            .whereEqualTo("uid", uid)
            .limit(1L)
            .snapshotFlow().collect(FavoriteQueryCollector(channelFlow, entityClass))
    } else {
        firebaseDbRepository.firebaseCollection
            .whereEqualTo("uid", uid)
            .limit(1L)
            .snapshotFlow().collect(FavoriteDocumentCollector(channelFlow, entityClass))
    }
    return Result.success(Unit)
}

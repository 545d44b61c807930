/*
 * Runs the network check, then listens to the collection for at most one document whose uid field
 * equals the given uid. Each snapshot is handed either to a list collector or to
 * FavoriteDocumentFallbackCollector, and those collectors push Results onto the channel
 * themselves. Any exception from the check or the collection is logged and sent to the channel
 * through sendError.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber
import com.lorberia.thrive.data.sendError

suspend fun favoriteFlowCollection(
    firebaseDbRepository: FirebaseBaseRepository<*>,
    channelFlow: ProducerScope<Result<UserFavoriteEntity>>,
    entityClass: Class<*>,
    uid: String,
) {
    Timber.d("Remote calls")
    val result = try {
        firebaseDbRepository.runNetworkCheck()
        // The check uses the static entity class, so every call takes the same branch.
        if (Iterable::class.java.isAssignableFrom(UserFavoriteEntity::class.java)) {
            firebaseDbRepository.firebaseCollection
                .whereEqualTo("uid", uid)
                .limit(1L)
                .snapshotFlow()
                .collect(FavoriteListCollector(channelFlow, entityClass))
        } else {
            firebaseDbRepository.firebaseCollection
                .whereEqualTo("uid", uid)
                .limit(1L)
                .snapshotFlow()
                .collect(FavoriteDocumentFallbackCollector(channelFlow, entityClass))
        }
        // Reached only after collection of the snapshot flow ends.
        Result.success(Unit)
    } catch (exception: Exception) {
        Timber.e(exception)
        Result.failed(exception)
    }
    // Only the Failure case has an effect; the other branches leave the channel untouched.
    when (result) {
        is Result.Success -> Result.Success(result.data)
        is Result.Failure ->
            result.exception.sendError(channelFlow)

        is Result.Loading.FromNetwork -> Unit

        is Result.Loading.FromCache ->
            Unit
    }
}

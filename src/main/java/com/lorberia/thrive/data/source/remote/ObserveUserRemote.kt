/*
 * Queries the repository collection on uid and collects the snapshot flow into one of two
 * collectors, which send results to the scope's channel. A network check runs first. Any exception
 * from the check or from collecting is logged and then forwarded through sendError. Because
 * collect suspends while the flow is active, the success value is reached only once the flow
 * completes.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber
import com.lorberia.thrive.data.sendError

internal suspend fun FirebaseBaseRepository<*>.observeUserRemote(
    scope: ProducerScope<Result<UserEntity>>,
    entityClass: Class<*>,
    uid: String,
) = try {
    Timber.d("Remote calls")
    runNetworkCheck()
    // Collection types are built from all documents, single entities from the first one.
    if (Iterable::class.java.isAssignableFrom(UserEntity::class.java)) {
        firebaseCollection
            .whereEqualTo("uid", uid)
            .snapshotFlow()
            .collect(ObserveUserCollector(scope, entityClass))
    } else {
        firebaseCollection
            .whereEqualTo("uid", uid)
            .snapshotFlow()
            .collect(ObserveUserCacheCollector(scope, entityClass))
    }
    Result.success(Unit)
} catch (exception: Exception) {
    Timber.e(exception)
    Result.failed(exception)
}.let {
    // Only a Failure causes a side effect here; the other branches just become the return value.
    when (it) {
        is Result.Failure -> it.exception.sendError(scope)
        is Result.Loading.FromCache -> Unit
        is Result.Loading.FromNetwork -> Unit
        is Result.Success -> Result.Success(it.data)
    }
}

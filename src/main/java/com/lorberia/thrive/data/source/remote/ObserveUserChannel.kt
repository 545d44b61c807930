/*
 * Moves the remote user observation onto the IO dispatcher and suspends until it returns.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

internal suspend fun ProducerScope<Result<UserEntity>>.observeUserChannel(
    repository: FirebaseBaseRepository<*>,
    entityClass: Class<*>,
    uid: String,
) = withContext(Dispatchers.IO) {
    // The labelled this passes the producer scope rather than the withContext scope, so results
    // reach its channel.
    repository.observeUserRemote(scope = this@observeUserChannel, entityClass = entityClass, uid = uid)
}

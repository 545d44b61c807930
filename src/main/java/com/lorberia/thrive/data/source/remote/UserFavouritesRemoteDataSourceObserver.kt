/*
 * Runs the favourite observer on the IO dispatcher, handing the producer scope to
 * observeUserFavoriteBlock.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

internal suspend fun ProducerScope<Result<UserFavoriteEntity>>.observeUserFavorite(
    repo: FirebaseBaseRepository<*>,
    entityClass: Class<*>,
    uid: String
) = withContext(Dispatchers.IO) {
    // Inside withContext, `this` is a plain CoroutineScope, so the labelled receiver is needed to
    // pass the original ProducerScope.
    observeUserFavoriteBlock(repo, this@observeUserFavorite, entityClass, uid)
}

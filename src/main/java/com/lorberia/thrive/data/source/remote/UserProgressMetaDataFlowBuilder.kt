/*
 * Wraps the metadata fetch for use inside a producer scope, moving the work onto the IO
 * dispatcher.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

/**
 * Internal builder to handle the complexity of flows for [UserProgressRemoteDataSource.observeUserProgressMetaData].
 */
internal class UserProgressMetaDataFlowBuilder(
    private val repository: FirebaseBaseRepository<*>,
    private val entityClass: Class<*>,
    private val uid: String,
) {
    suspend fun build(scope: ProducerScope<Result<UserProgressMetaDataEntity>>) {
        // withContext suspends the caller until the fetcher's run returns, so build does not
        // finish while collection is still going; the scope is only passed through.
        withContext(Dispatchers.IO) {
            UserProgressMetaDataFetcher(
                repository,
                scope,
                entityClass,
                uid,
            ).run()
        }
    }
}

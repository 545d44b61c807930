/*
 * A cold flow wrapper where nothing runs until collect. Then upstream is collected through a new
 * UserDayProgressMapFallbackCollector that forwards to the caller's collector, so the cache count
 * is checked for each CacheEmpty value in every collection.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserDayProgressMapFallbackFlow(
    private val upstream: Flow<Result<UserProgressEntity>>,
    private val repo: UserProgressRepoImpl,
    private val uid: String,
    private val offset: Long,
) : Flow<Result<UserProgressEntity>> {
    override suspend fun collect(collector: FlowCollector<Result<UserProgressEntity>>) {
        upstream.collect(
            UserDayProgressMapFallbackCollector(
                collector,
                repo,
                uid,
                offset,
            ),
        )
    }
}

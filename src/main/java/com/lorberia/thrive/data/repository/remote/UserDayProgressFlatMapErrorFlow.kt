/*
 * A cold flow that applies UserDayProgressFlatMapErrorCollector to upstream values: each collect
 * call subscribes to upstream afresh with a new collector wrapping the caller's, so document
 * creation can happen again on every collection.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserDayProgressFlatMapErrorFlow(
    private val upstream: Flow<Result<UserProgressEntity>>,
    private val offset: Long,
    private val repo: UserProgressRepoImpl,
    private val uid: String,
) : Flow<Result<UserProgressEntity>> {
    override suspend fun collect(collector: FlowCollector<Result<UserProgressEntity>>) {
        upstream.collect(
            UserDayProgressFlatMapErrorCollector(
                collector,
                offset,
                repo,
                uid,
            ),
        )
    }
}

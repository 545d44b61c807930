/*
 * A flow that routes the upstream user flow through GetUserMapCollector on each collection, so
 * cache-empty failures for uid are resolved remotely. Nothing runs until collect is called.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
internal class GetUserMappedFlow(
    private val upstream: Flow<Result<UserEntity>>,
    private val userRepo: UserRepoImpl,
    private val uid: String
) : Flow<Result<UserEntity>> {
    override suspend fun collect(collector: FlowCollector<Result<UserEntity>>) {
        upstream.collect(GetUserMapCollector(collector, userRepo, uid))
    }
}

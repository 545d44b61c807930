/*
 * Wraps a Realm single-object change flow. Each collection collects the source and passes every
 * change through UserEntityResultCollector, which produces Result<UserEntity> values.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserEntityResultFlow(
    private val source: Flow<SingleQueryChange<UserEntityRealm>>
) : Flow<Result<UserEntity>> {
    override suspend fun collect(collector: FlowCollector<Result<UserEntity>>) =
        source.collect(UserEntityResultCollector(collector))
}

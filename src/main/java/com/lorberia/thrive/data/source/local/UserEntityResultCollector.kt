/*
 * Turns Realm single-object query changes into Result values for a downstream collector. A change
 * that carries an object is logged and converted to a UserEntity success. A change with no
 * matching object becomes a CacheEmpty failure, so the collector never receives null.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.FlowCollector

internal class UserEntityResultCollector(
    private val collector: FlowCollector<Result<UserEntity>>
) : FlowCollector<SingleQueryChange<UserEntityRealm>> {

    override suspend fun emit(value: SingleQueryChange<UserEntityRealm>) =
        collector.emit(
            value.obj
                ?.let { userEntityRealm ->
                    TimeLogger.logMessage(GetUserSuccessLog)
                    Result.success(userEntityRealm.toUserEntity())
                }
                ?: Result.failed(AtomException.CacheEmpty)
        )
}

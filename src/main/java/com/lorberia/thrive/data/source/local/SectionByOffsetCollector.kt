/*
 * Maps each Realm change for a single day progress object to a Result for the downstream
 * collector, converting the stored object to a plain UserProgressEntity.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.FlowCollector

class SectionByOffsetCollector(
    private val downstream: FlowCollector<Result<UserProgressEntity>>
) : FlowCollector<SingleQueryChange<UserProgressEntityRealm>> {

    override suspend fun emit(value: SingleQueryChange<UserProgressEntityRealm>) {
        val progress = value.obj?.toUserProgressEntity()
        downstream.emit(
            if (progress == null) {
                // A change carrying no object, such as when no row matches, is passed on as a
                // CacheEmpty failure, not dropped.
                Result.failed(AtomException.CacheEmpty)
            } else {
                Result.success(progress)
            }
        )
    }
}

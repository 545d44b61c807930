/*
 * Turns each Realm change for a single metadata object into a Result for the downstream collector,
 * one emit per change, converting the stored object to its plain entity.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.FlowCollector

class MetaDataCollector(
    private val downstream: FlowCollector<Result<UserProgressMetaDataEntity>>
) : FlowCollector<SingleQueryChange<UserProgressMetaDataEntityRealm>> {

    override suspend fun emit(value: SingleQueryChange<UserProgressMetaDataEntityRealm>) {
        val metaData: UserProgressMetaDataEntity? = value.obj?.toUserProgressMetaDataEntity()
        downstream.emit(
            if (metaData == null) {
                // When a change carries no object, such as when nothing matches the query, it
                // reaches downstream as a CacheEmpty failure instead of being skipped.
                Result.failed(AtomException.CacheEmpty)
            } else {
                Result.success(metaData)
            }
        )
    }
}

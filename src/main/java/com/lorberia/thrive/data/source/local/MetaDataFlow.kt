/*
 * Wraps a Realm single-object change flow so collectors receive Result values of the metadata
 * entity; each collect subscribes to the upstream anew and routes every change through a
 * MetaDataCollector.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MetaDataFlow(
    private val upstream: Flow<SingleQueryChange<UserProgressMetaDataEntityRealm>>,
) : Flow<Result<UserProgressMetaDataEntity>> {

    override suspend fun collect(
        collector: FlowCollector<Result<UserProgressMetaDataEntity>>
    ) {
        upstream.collect(MetaDataCollector(collector))
    }
}

/*
 * Adapts a Realm single-object change flow for day progress into a flow of Result values; every
 * collect starts a fresh upstream collection routed through a SectionByOffsetCollector.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SectionByOffsetFlow(
    private val upstream: Flow<SingleQueryChange<UserProgressEntityRealm>>
) : Flow<Result<UserProgressEntity>> {

    override suspend fun collect(
        collector: FlowCollector<Result<UserProgressEntity>>
    ) {
        upstream.collect(SectionByOffsetCollector(collector))
    }
}

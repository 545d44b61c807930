/*
 * Presents a flow of Realm change notifications for day progress documents as a flow of success
 * results. Collecting it collects the upstream through GetAllUserDayProgressSectionCollector, so
 * each change yields one mapped list.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAllUserDayProgressSectionFlow(private val upstream: Flow<ResultsChange<UserProgressEntityRealm>>) : Flow<Result.Success<List<UserProgressEntity>>> {
    override suspend fun collect(collector: FlowCollector<Result.Success<List<UserProgressEntity>>>) =
        upstream.collect(GetAllUserDayProgressSectionCollector<Any?>(collector))
}

/*
 * Adapts Realm result-change notifications for day progress documents into success results. Each
 * emitted change's current list is mapped to plain UserProgressEntity values and passed to the
 * wrapped collector.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

class GetAllUserDayProgressSectionCollector<T>(private val collector: FlowCollector<Result.Success<List<UserProgressEntity>>>) : FlowCollector<ResultsChange<UserProgressEntityRealm>> {
    override suspend fun emit(value: ResultsChange<UserProgressEntityRealm>) =
        collector.emit(Result.success(value.list.map { it.toUserProgressEntity() }))
}

package com.lorberia.thrive.screens.content

import com.lorberia.thrive.models.ritual.UserReminder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one non-null reminder per upstream list. An empty list yields a new default
 * UserReminder. On equal lastUpdatedMs values, the first reminder in list order wins.
 */
internal class EarliestReminderFlow(private val upstream: Flow<List<UserReminder>>) : Flow<UserReminder> {
    override suspend fun collect(collector: FlowCollector<UserReminder>) {
        upstream.collect { collector.collect(it) }
    }

    // return the least recently updated alarm or a default alarm when there are no alarms
    private suspend fun FlowCollector<UserReminder>.collect(value: List<UserReminder>) =
        emit(value.minByOrNull { reminder -> reminder.lastUpdatedMs } ?: UserReminder())
}

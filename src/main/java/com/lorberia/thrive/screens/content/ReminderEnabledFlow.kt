/*
 * Maps each upstream list to one Boolean that is true only when no reminder has notificationOff or
 * notificationDisabledTemp set, so an empty list gives true.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.models.ritual.UserReminder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReminderEnabledFlow(private val upstream: Flow<List<UserReminder>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits once per upstream list, in order, even when the value repeats.
        upstream.collect { collector.collect(it) }
    }

    // return true if all alarms (if any) are enabled
    private suspend fun FlowCollector<Boolean>.collect(value: List<UserReminder>) =
        emit(value.none { reminder -> reminder.notificationOff || reminder.notificationDisabledTemp })
}

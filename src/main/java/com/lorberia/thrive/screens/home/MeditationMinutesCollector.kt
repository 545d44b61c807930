/*
 * Maps each home activity state to its meditation minutes, and falls back to 0 when the state or
 * its minutes are null.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.FlowCollector

class MeditationMinutesCollector(
    private val downstream: FlowCollector<Long>
) : FlowCollector<HomeViewModel.HomeActivityState?> {
    override suspend fun emit(value: HomeViewModel.HomeActivityState?) {
        downstream.emit(value?.meditationMinutes ?: 0L)
    }
}

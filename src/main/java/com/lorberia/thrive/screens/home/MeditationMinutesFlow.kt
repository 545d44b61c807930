/*
 * Exposes the meditation minutes of a shared mutable home state as a Long flow. A
 * MeditationMinutesCollector handles each state-flow collection, which runs until it is cancelled.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class MeditationMinutesFlow(
    private val upstream: MutableStateFlow<HomeViewModel.HomeActivityState?>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(MeditationMinutesCollector(collector))
    }
}

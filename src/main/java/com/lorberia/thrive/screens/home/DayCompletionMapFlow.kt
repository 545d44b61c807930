/*
 * Exposes the day completion map of a shared mutable home state as its own flow. Each collect
 * subscribes to the state flow through a DayCompletionMapCollector, so collection runs until it is
 * cancelled.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class DayCompletionMapFlow(
    private val upstream: MutableStateFlow<HomeViewModel.HomeActivityState?>
) : Flow<Map<Int, Map<String, Float>>?> {
    override suspend fun collect(collector: FlowCollector<Map<Int, Map<String, Float>>?>) {
        upstream.collect(DayCompletionMapCollector(collector))
    }
}

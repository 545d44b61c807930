/*
 * Passes each home activity state's day completion map downstream unchanged, and emits null when
 * the state itself is null.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.FlowCollector

class DayCompletionMapCollector(
    private val downstream: FlowCollector<Map<Int, Map<String, Float>>?>
) : FlowCollector<HomeViewModel.HomeActivityState?> {
    override suspend fun emit(value: HomeViewModel.HomeActivityState?) {
        downstream.emit(value?.dayCompletionMap)
    }
}

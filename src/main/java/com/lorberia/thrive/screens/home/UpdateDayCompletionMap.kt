/*
 * Passes an Int-keyed day-completion map straight into the view model's activity state.
 */
package com.lorberia.thrive.screens.home

internal fun HomeViewModel.updateDayCompletionMap(dayCompletionMap: Map<Int, Boolean>) {
    updateActivityState(dayCompletionMap = dayCompletionMap)
}

/*
 * Suspends while collecting the home view model's activity state flow, handling each emission with
 * a fresh HomeActivityStateHandler.
 */
package com.lorberia.thrive.screens.home.calendar

class HomeActivityStateCollector(
    private val fragment: CalendarDailyViewBindingFragment
) {

    suspend fun collect() {
        fragment.getHomeViewModel().homeActivityState.collect {
            HomeActivityStateHandler(fragment).handle(it)
        }
    }
}

package com.lorberia.thrive.screens.home.calendar

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.models.CustomCalendarDate

/**
 * Click handler for one calendar cell; each instance is bound to a single date and the fragment
 * that shows it.
 */
internal class ItemClickAction(
    private val fragment: CalendarDailyViewBindingFragment,
    private val date: CustomCalendarDate,
) : () -> Unit {

    /** Logs the click, resets the calendar flag and selects the clicked date. */
    override fun invoke() {
        TimeLogger.logMessage { "CalendarDailyViewBindingFragment onItemClick" }
        // The flag is cleared before the date change, so the calendar reads as closed when the new
        // date is applied.
        fragment.homeViewModel.isCalendarOpen.value = false
        fragment.setCurrentDate(date.date)
    }
}

package com.lorberia.thrive.screens.home.calendar

import com.lorberia.thrive.domain.model.user.multiplierOn
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.CustomCalendarDate
import java.util.Date
import org.joda.time.DateTime

/**
 * Walks the week from [CalendarDailyViewBindingFragment.calendarStartDate] to
 * [CalendarDailyViewBindingFragment.calendarEndDate] one day at a time, producing one
 * [CustomCalendarDate] per date.
 *
 * Each entry carries the completion percent from
 * [CalendarDailyViewBindingFragment.getProgressPercent] and the multiplier of that day.
 */
internal fun CalendarDailyViewBindingFragment.buildDayCompletionDates(): ArrayList<CustomCalendarDate> {
    // The start date is cloned so advancing the loop cursor never mutates calendarStartDate
    // itself.
    val startDay = calendarStartDate.clone() as Date
    val customCalendarDates = ArrayList<CustomCalendarDate>()
    while (true) {
        // Each entry gets its own copy because startDay keeps being mutated after the add.
        val currentDate = startDay.clone() as Date
        // Offset of this date from the user's start date; it throws if that has not loaded yet.
        val daysFromStartOfDay = Utils.daysFromStartOfDay(requireNotNull(homeViewModel.userStartDate.value), currentDate)
        customCalendarDates.add(
            CustomCalendarDate(
                currentDate, getProgressPercent(daysFromStartOfDay.toInt()),
                userProgressMap.multiplierOn(daysFromStartOfDay.toInt() + 1)
            )
        )
        // increment date
        startDay.time = DateTime(startDay).plusDays(1).millis
        // stop once we are past the last date of the week
        if (Utils.daysBetweenDates(startDay, calendarEndDate) == -1)
            // The body runs before the check, so at least one entry is added even if the start is
            // already past the end.
            break
    }
    return customCalendarDates
}

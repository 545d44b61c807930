/*
 * When invoked with the horizontal calendar binding, hands its date recycler view, the selected
 * date and the completion map to the fragment's completion handler.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.compose.runtime.State
import com.lorberia.thrive.databinding.HorizontalCalendarLayoutBinding
import java.util.Date

class CalendarRecyclerBinder(
    private val fragment: CalendarDailyViewBindingFragment,
    private val completionMap: Map<Date, DayCompletion>?,
    private val positionState: State<Int>,
    private val selectedDateState: State<Date?>
) : (HorizontalCalendarLayoutBinding) -> Unit {
    override fun invoke(it: HorizontalCalendarLayoutBinding) {
        // A negative position and a null selected date both skip the update.
        if (positionState.value >= 0) {
            val rv = it.rvCustomCalenderDate
            val completion = completionMap
            selectedDateState.value?.let { date ->
                fragment.handleDayCompletionMap(rv, date, completion)
            }
        }
    }
}

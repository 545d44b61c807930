/*
 * Forwards every other-content UI event unchanged to the fragment's onOtherContentUiEvent, wrapped
 * as a function object.
 */
package com.lorberia.thrive.screens.home.calendar

import com.lorberia.thrive.screens.home.calendar.compose.calendar.OtherContentUiEvent

class OtherContentEventForwarder(private val receiver: CalendarDailyViewBindingFragment) : (OtherContentUiEvent) -> Unit {
    override fun invoke(event: OtherContentUiEvent) {
        receiver.onOtherContentUiEvent(event)
    }
}

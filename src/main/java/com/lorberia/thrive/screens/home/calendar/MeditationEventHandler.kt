/*
 * Forwards each meditation UI event to the fragment's onMeditationUiEvent, with no filtering or
 * change.
 */
package com.lorberia.thrive.screens.home.calendar

import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationUiEvent

class MeditationEventHandler(private val receiver: CalendarDailyViewBindingFragment) : (MeditationUiEvent) -> Unit {
    override fun invoke(event: MeditationUiEvent) {
        receiver.onMeditationUiEvent(event)
    }
}

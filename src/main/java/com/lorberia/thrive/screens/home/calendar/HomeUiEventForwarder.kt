/*
 * Passes each UI event straight to the home view model's onUiEvent, wrapped as a function object.
 */
package com.lorberia.thrive.screens.home.calendar

import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.screens.home.HomeViewModel

class HomeUiEventForwarder(private val model: HomeViewModel) : (UiEvent) -> Unit {
    override fun invoke(event: UiEvent) {
        model.onUiEvent(event)
    }
}

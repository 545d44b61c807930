package com.lorberia.thrive.events.ui

/**
 * Implemented by view models that take the screens' UI events (HomeViewModel, SurveyViewModel).
 */
interface SubscribeUiEvent {
    fun onUiEvent(event: UiEvent)
}

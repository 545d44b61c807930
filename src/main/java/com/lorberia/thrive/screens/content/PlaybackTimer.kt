/*
 * Counts durationSeconds down once per second while playingState is true and sets timerRunning
 * when it reaches zero.
 */
package com.lorberia.thrive.screens.content

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

suspend fun playbackTimer(model: UnguidedMeditationViewModel) {
    // A new playingState value cancels the running countdown, so pausing stops it mid-delay.
    model.playingState.collectLatest { isPlaying ->
        if (!isPlaying) return@collectLatest

        if (model.durationSeconds.value == 0L) {
            model.onUiEvent(UnguidedMeditationViewModel.UiEvent.Stop)
        }

        while (model.durationSeconds.value > 0) {
            delay(1000)
            model.durationSeconds.value--
        }

        model.timerRunning.value = true
    }
}

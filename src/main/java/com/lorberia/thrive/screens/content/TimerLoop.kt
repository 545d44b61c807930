/*
 * Starts one background job in the view model's scope whenever playing is true and durationSeconds
 * is above zero; the job waits ten seconds, then sets timerRunning.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

suspend fun timerLoop(model: UnguidedMeditationViewModel) {

    model.durationSeconds.combine(model.playing) { seconds, isPlaying ->
        isPlaying && seconds > 0
    }.collectLatest { shouldRun ->
        if (!shouldRun) {
            return@collectLatest
        }

        // Each seconds or playing change emits again, so this check keeps a second job from
        // starting.
        if (model.activeJob?.isActive == true) {
            return@collectLatest
        }

        model.activeJob = model.viewModelScope.launch(
            context = Dispatchers.Default,
        ) {
            for (i in 0 until 10) {
                kotlinx.coroutines.delay(1000)
            }
            model.timerRunning.value = true
        }
    }
}

package com.lorberia.thrive.screens.content

import android.view.View
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

/**
 * Collects the triple combine of playing/progress/duration and switches between the
 * adjustable and the fixed timer views.
 */
suspend fun UnguidedMeditationActivity.collectTimerState() {
    combine(
        viewModel.playingState,
        viewModel.elapsedMinutes,
        viewModel.durationSecondsState,
    ) { playing, progress, duration ->
        if (duration >= 60 && !playing && !progress) {
            // Hide the adjustable timer
            binding.timerAdjustLayout.visibility = View.GONE
            // Show the fixed duration timer
            binding.fixedDurationLayout.visibility = View.VISIBLE
        } else {
            // Show the adjustable timer
            binding.timerAdjustLayout.visibility = View.VISIBLE
            // Hide the fixed duration timer
            binding.fixedDurationLayout.visibility = View.GONE
        }
    }.collect()
}

/*
 * Keeps the screen's time labels in step with the view model: each string emitted by
 * durationTextState is written into the binding's text views.
 */
package com.lorberia.thrive.screens.content

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectDurationText(activity: UnguidedMeditationActivity) {
    activity.viewModelOf().run {
        durationTextState.collectLatest { time ->
            updateDurationText(activity, time)
        }
    }
}

private fun updateDurationText(activity: UnguidedMeditationActivity, text: String) {
    activity.binding.run {
        timeText.text = text
        totalTimeText.text = text
        // This is read again on every emission, so the label shows the duration at that moment;
        // for example, 10 gives "10 mins".
        minutesText.text =
            "${activity.viewModelOf().unguidedMeditationDuration} mins"
    }
}

package com.lorberia.thrive.screens.content

import kotlinx.coroutines.delay

/**
 * Waits three seconds, then sets [UnguidedMeditationViewModel.isPreferenceLoaded].
 */
suspend fun UnguidedMeditationActivity.runIntroCountdown() {
    // Delay for 3 seconds, one second at a time
    for (i in 3 downTo 1) {
        delay(1000)
    }
    // Becomes true only after the full three seconds, and is skipped if the coroutine is cancelled
    // first.
    viewModel.isPreferenceLoaded.value = true
}

/*
 * After a two-second pause, simulates a tap on the meditation end screen's next button, running
 * its click listener.
 */
package com.lorberia.thrive.common.ui.content.fragment

import kotlinx.coroutines.delay

internal suspend fun meditationEndAnimDelay(fragment: ContentAudioFragment) {
    delay(2000)
    fragment.binding.meditationEndLayout.nextButton.performClick()
}

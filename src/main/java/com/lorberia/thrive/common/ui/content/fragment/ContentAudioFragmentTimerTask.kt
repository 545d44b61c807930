/*
 * Runs as a java.util.TimerTask off the main thread. Each run adds 1000 ms to the fragment's
 * stopwatch while the meditation has started, formats the total as a "+"-prefixed duration and
 * posts it to both description views through the fragment's handler. When the timer may update and
 * playback is not paused, it also posts onTimerTick.
 */
package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.helpers.Utils
import java.util.TimerTask

internal class TimerUpdateRunnable(
    private val contentAudioFragment: ContentAudioFragment
) : TimerTask() {
    override fun run() {
        if (contentAudioFragment.isMeditationStarted) contentAudioFragment.stopWatchMillis += 1000
        runCatching {
            val elapsedText = "+" + Utils.formatDuration(contentAudioFragment.stopWatchMillis, true)
            contentAudioFragment.handler.post {
                // The posted block runs later on the handler's thread, outside the outer
                // runCatching, so it filters the same three binding errors itself.
                runCatching {
                    contentAudioFragment.binding.tvDescription.text = elapsedText
                    contentAudioFragment.binding.tvDescriptionDimExtended.text = contentAudioFragment.binding.tvDescription.text
                }.exceptionOrNull()?.let {
                    if (it !is UninitializedPropertyAccessException && it !is NullPointerException && it !is IllegalStateException) {
                        throw it
                    }
                }
            }
            if (contentAudioFragment.canUpdateTimer() && !contentAudioFragment.isPaused) {
                contentAudioFragment.handler.post { contentAudioFragment.onTimerTick() }
            }
        }.exceptionOrNull()?.let {
            // Errors from binding access are ignored; anything else is rethrown.
            if (it !is UninitializedPropertyAccessException && it !is NullPointerException && it !is IllegalStateException) {
                throw it
            }
        }
    }
}

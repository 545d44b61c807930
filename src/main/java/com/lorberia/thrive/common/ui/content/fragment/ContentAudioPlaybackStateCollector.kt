/*
 * Applies each integer playback state from the view model to the fragment's audio screen. One
 * value switches to the completion layout and starts a once-per-second timer task, another hands
 * off to completion handling, and another may restore the play button and remaining time.
 * Lifecycle or binding exceptions during an update are swallowed, so an emission after the view is
 * gone does not crash.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.view.View
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.FragmentContentAudioBinding
import com.lorberia.thrive.helpers.Utils
import kotlin.UninitializedPropertyAccessException
import kotlinx.coroutines.flow.FlowCollector

internal class ContentAudioPlaybackStateCollector(private val fragment: ContentAudioFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        kotlin.runCatching {
            val binding: FragmentContentAudioBinding = fragment.binding
            // Value 99 moves the screen into its completion state; the completion message and the
            // finished layout are shown in opposite cases of isAudioFinished.
            if (value == 99) {
                fragment.isMeditationStarted = true
                binding.forwardButton.apply {
                    setOnClickListener { fragment.skipMeditation() }
                    text = fragment.getString(R.string.move_forward)
                }
                fragment.setControlsVisibility(View.GONE)
                binding.playButton.visibility = View.GONE
                binding.completionLayout.visibility = View.VISIBLE
                if (!fragment.isAudioFinished) {
                    binding.completionMessage.visibility = View.VISIBLE
                }
                binding.timerText.apply {
                    visibility = View.VISIBLE
                    alpha = 1f
                }
                binding.bottomControls.root.visibility = View.INVISIBLE
                if (fragment.isAudioFinished) {
                    binding.finishedLayout.apply {
                        visibility = View.VISIBLE
                        alpha = 1f
                    }
                }
                // The previous task is cancelled first so repeated emissions do not stack timers;
                // if autoTimer is null, the new task is stored but never scheduled.
                fragment.startTimerTask?.cancel()
                val timerTask = StartTimerTask(fragment)
                fragment.startTimerTask = timerTask
                fragment.autoTimer?.scheduleAtFixedRate(timerTask, 0, 1000)
            }
            if (value == 1) {
                fragment.flowMode = value
                fragment.handleAudioCompletion()
            }
            if (value == 2) {
                val duration = fragment.playbackPosition
                // Example: 90000 ms played of a 300000 ms playbackPosition falls in range, so the
                // play button returns and, before the meditation has started, the timer shows
                // 210000 ms left; below 60000 ms nothing changes.
                if (fragment.totalPlayedMillis in 60000L until duration) {
                    binding.playButton.visibility = View.GONE
                    fragment.showPlayButton()
                    if (!fragment.isMeditationStarted) {
                        binding.timerText.text = Utils.formatDuration(fragment.playbackPosition - fragment.totalPlayedMillis, true)
                    }
                }
            }
            if (fragment.isVoiceDialogShown) {
                // Once the voice dialog flag is set, only a value of 3 clears it.
                fragment.isVoiceDialogShown = value != 3
            }
            if (value == 2 && fragment.isAudioFinished) {
                fragment.isAudioFinished = false
                fragment.setScreenDimmed(false)
            }
        }
            .onFailure { throwable ->
                when (throwable) {
                    is UninitializedPropertyAccessException,
                    is NullPointerException,
                    is IllegalStateException,
                        -> {
                        // errors of these kinds are ignored
                    }
                    else -> throw throwable
                }
            }
    }
}

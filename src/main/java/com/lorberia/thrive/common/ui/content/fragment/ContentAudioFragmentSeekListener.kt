/*
 * Handles seek bar changes on the audio screen: a user drag made while track metadata is loaded
 * seeks playback and records the interaction time, and every change also updates the sapling
 * images.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.widget.SeekBar
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel

class ContentAudioFragmentSeekListener(
    private val fragment: ContentAudioFragment
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val metadata = (fragment.viewModel as ContentAudioFragmentViewModel).nowPlayingMetadata.value

        if (fromUser && metadata != null) {
            // Progress is treated as a percentage of the duration, so a duration of 300000 at
            // progress 25 gives 75000, truncated to Int.
            val position = (fragment.audioDuration() * progress / 100).toInt()
            fragment.lastInteractionMillis = System.currentTimeMillis()
            (fragment.viewModel as ContentAudioFragmentViewModel).seekTo(position)
        }

        fragment.updateSaplingImages(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

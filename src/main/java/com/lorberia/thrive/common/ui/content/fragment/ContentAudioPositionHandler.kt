/*
 * Handles each playback position update by storing it as the total played time. Once metadata and
 * a nonzero playbackPosition are known, it updates progress, the time labels, the meditation
 * layout and the finish button. playbackPosition serves as the total length for the percentage and
 * the total-time label.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.view.View
import android.widget.LinearLayout
import com.microsoft.clarity.z8.c
import com.lorberia.thrive.common.utils.dpToPx
import com.lorberia.thrive.helpers.Utils
import kotlin.math.max

// Position collector
internal class ContentAudioPositionHandler(private val fragment: ContentAudioFragment) :
    (Long) -> Unit {
    override fun invoke(valueI: Long) {
        val value = valueI.toLong()
        fragment.totalPlayedMillis = value
        // Without metadata or with a zero total, it returns before the division below, only hiding
        // the hint when controls are shown.
        if (fragment.viewModel.metadata.value == null || fragment.playbackPosition == 0L) {
            if (fragment.viewModel.showControls.value == true)
                fragment.binding.hintView.visibility = View.GONE
            return
        }

        // The value is a percentage of the total, for example 30000 played of 120000 gives 25.
        fragment.flowIndex = (value * 100 / fragment.playbackPosition).toInt()
        fragment.binding.progressBar.setProgress(fragment.flowIndex)
        fragment.binding.elapsedTimeText.text = Utils.formatDuration(value, false)
        fragment.binding.totalTimeText.text = Utils.formatDuration(fragment.playbackPosition, false)

        if (fragment.isMeditationStarted) {
            fragment.binding.preferencesView.root.visibility = View.GONE

            val layoutParams =
                fragment.binding.remainingTimeText.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0,
                0,
                0,
                dpToPx(24))
            fragment.binding.remainingTimeText.layoutParams = layoutParams
        }

        if (!fragment.isMeditationStarted) {
            // Remaining time is clamped at 0 once the position passes the total.
            fragment.binding.remainingTimeText.text = Utils.formatDuration(
                max(fragment.playbackPosition - value, 0L),
                true
            )
        }

        if (fragment.isTimeUp() && !fragment.isAudioFinished) {
            fragment.mainHandler.post(c(fragment, 0))
        }

        if (fragment.viewModel.showControls.value == true)
            fragment.setControlsVisibility(View.VISIBLE)

        // The finish button appears only after audio has finished, and then only once 60000 ms
        // have played or the player state is 99; otherwise it is hidden.
        if (fragment.isAudioFinished && (value >= 60000 || fragment.viewModel.playerState.value == 99)) {
            fragment.binding.finishButton.visibility = View.VISIBLE
            fragment.binding.finishButton.setAlpha(1f)
        } else {
            fragment.binding.finishButton.visibility = View.GONE
        }

        if (fragment.viewModel.showControls.value == true)
            fragment.binding.hintView.visibility = View.GONE
    }
}

/*
 * Reacts to playback turning on or off by updating the controls, the last-interaction time, the
 * service keep-alive flag and root touch handling. When playing, it hides the options and favorite
 * rows, shows the controls with a pause icon and installs a touch listener. When paused, it
 * restores the play icon and favorite row. If audio had finished, it also fades the header, title,
 * time and buttons to full opacity and white text, with ContentAudioAnimatorListener revealing
 * play/pause.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.content.ContextCompat
import com.microsoft.clarity.z8.a_2
import com.lorberia.thrive.R
import com.lorberia.thrive.events.DimEvent
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.ShopItem

internal class ContentAudioPlayingToggleHandler(private val fragment: ContentAudioFragment) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            // The timestamp is set only on the first play event while resumed, so an existing
            // value is kept; pausing resets it to 0.
            if (fragment.lastInteractionMillis == 0L && fragment.isResumed) fragment.lastInteractionMillis =
                System.currentTimeMillis()
        } else {
            fragment.lastInteractionMillis = 0
        }

        if (value) {
            fragment.binding.controlsLayout.optionsView.visibility = View.GONE
            fragment.binding.controlsLayout.favoriteLayout.root.visibility = View.GONE

            fragment.setControlsVisibility(View.VISIBLE)
            fragment.binding.playPauseButton.setImageResource(R.drawable.pause)
        } else {
            // The current tree page is looked up in the adapter; a missing item or a locked tree
            // leaves the current icon unchanged.
            val shopItem: ShopItem? = fragment.circularAdapter?.getItemAt(fragment.binding.treePager.currentItem)
            val isTreeUnlocked = shopItem != null && Utils.isShopItemAvailable(shopItem)
            if (isTreeUnlocked) {
                fragment.binding.playPauseButton.setImageResource(R.drawable.play)
            }

            fragment.setControlsVisibility(View.GONE)

            if (fragment.audioFlowData?.action != null) {
                fragment.binding.remainingTimeText.visibility = View.VISIBLE
            }

            // The favorite row shows only when there is an action and isPremium is true; a null
            // isPremium counts as false.
            fragment.binding.controlsLayout.favoriteLayout.root.visibility = if (fragment.audioFlowData?.action != null && fragment.flowViewModel.isPremium.value == true) View.VISIBLE else View.GONE
        }
        // For subscribers, the bottom controls are updated with the inverse of the playing flag.
        if (!fragment.isNonSubscriber) fragment.updateBottomControls(!value)
        fragment.keepServiceAlive = value

        if (!fragment.viewModel.isLocked.value && !fragment.hasPlaybackError) {
            // This later write overrides the icons set above whenever the view model isn't locked
            // and there is no playback error.
            fragment.binding.playPauseButton.setImageResource(if (value) R.drawable.pause else R.drawable.play)
        }
        if (value) {
            // The touch listener exists only while playing; the pause branch clears it below.
            fragment.binding.root.setOnTouchListener(a_2(fragment, 1))
        } else {
            if (fragment.isAudioFinished) {
                fragment.dimEventListener?.onDimEvent(DimEvent(false))

                val animatorSet = AnimatorSet()
                // A single duration from resources drives all seven animators.
                val duration: Int =
                    fragment.resources.getInteger(R.integer.content_favourite_transition_duration)
                // Every fade targets alpha 1 or white text, starting from each view's current
                // value.
                animatorSet.playTogether(ObjectAnimator.ofFloat(
                    fragment.binding.headerLayout,
                    View.ALPHA,
                    1f
                ),

                    ObjectAnimator.ofFloat(
                        fragment.binding.titleText,
                        View.ALPHA,
                        1f
                    ),

                    ObjectAnimator.ofFloat(
                        fragment.binding.timeLayout,
                        View.ALPHA,
                        1f
                    ),

                    ObjectAnimator.ofFloat(
                        fragment.binding.playPauseButton,
                        View.ALPHA,
                        1f
                    ),

                    ObjectAnimator.ofArgb(
                        fragment.binding.remainingTimeText,
                        "textColor",
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.white
                        )
                    ),
                    ObjectAnimator.ofArgb(
                        fragment.binding.finishButton,
                        "textColor",
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.white
                        )
                    ),
                    ObjectAnimator.ofArgb(
                        fragment.binding.subtitleText,
                        "textColor",
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.white
                        )
                    )
                )
                animatorSet.duration = duration.toLong()
                animatorSet.addListener(ContentAudioAnimatorListener(fragment))
                animatorSet.start()

                // The flag is true in this branch, so it becomes false and the fade runs once per
                // finish.
                fragment.isAudioFinished = !fragment.isAudioFinished
            }
            fragment.binding.root.setOnTouchListener(null)
        }
    }
}

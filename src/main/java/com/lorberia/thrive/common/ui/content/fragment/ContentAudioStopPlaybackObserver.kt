package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel

/**
 * When the observed flag is set, resets the view model state and pauses the player service.
 */
internal class ContentAudioStopPlaybackObserver(private val fragment: ContentAudioFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            // The view model and player service are checked separately, so either one can be
            // absent without skipping the other.
            if (fragment.viewModel != null) {
                (fragment.viewModel as ContentAudioFragmentViewModel).resetState()
            }
            if (fragment.playerService != null) {
                fragment.playerService!!.pauseAll()
            }
        }
    }
}

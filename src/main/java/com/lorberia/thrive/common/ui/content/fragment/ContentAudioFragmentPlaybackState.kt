package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel

/**
 * Collects the view model's playback state.
 */

internal suspend fun ContentAudioFragment.collectPlaybackState() {
    (viewModel as ContentAudioFragmentViewModel).playbackState
        .collect(ContentAudioPlaybackStateCollector(this))
}

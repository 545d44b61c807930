package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel

/**
 * Collects the view model's loading state into the loading view.
 */
internal suspend fun ContentAudioFragment.collectLoadingState() {
    (viewModel as ContentAudioFragmentViewModel).loadingState
        .collect(ContentAudioLoadingStateCollector(this))
}

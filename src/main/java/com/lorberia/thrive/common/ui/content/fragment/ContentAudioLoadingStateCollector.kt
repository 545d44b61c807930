package com.lorberia.thrive.common.ui.content.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows or hides the loading view for each emitted loading state.
 */
internal class ContentAudioLoadingStateCollector(private val fragment: ContentAudioFragment) : FlowCollector<Boolean> {
    /**
     * Each emitted value replaces the loading display; null is passed as the second argument every
     * time.
     */
    override suspend fun emit(value: Boolean) {
        fragment.binding.loadingView.setLoading(value, null)
    }
}

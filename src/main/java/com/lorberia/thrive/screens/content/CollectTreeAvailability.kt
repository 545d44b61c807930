package com.lorberia.thrive.screens.content

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [UnguidedMeditationViewModel.treeAvailability] while the activity is resumed and
 * hands the latest value to [treeAvailabilityCollector].
 */
suspend fun UnguidedMeditationActivity.collectTreeAvailability() {
    // repeatOnLifecycle cancels collection when the activity drops below RESUMED and restarts it
    // on each resume, so the collector only runs while visible.
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.treeAvailability.collectLatest(treeAvailabilityCollector())
    }
}

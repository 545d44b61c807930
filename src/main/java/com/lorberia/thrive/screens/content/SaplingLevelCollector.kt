package com.lorberia.thrive.screens.content

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

/** Passes each progress value to the activity while it is started. */
internal class SaplingLevelCollector(
  private val activity: UnguidedMeditationActivity,
) {
  suspend fun invoke() {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
      // collectLatest cancels an unfinished image update when a newer level arrives, so only the
      // latest level is drawn.
      activity.easyAccessVm().progressState.collectLatest { saplingLevel ->
        activity.updateSaplingImage(saplingLevel)
      }
    }
  }
}

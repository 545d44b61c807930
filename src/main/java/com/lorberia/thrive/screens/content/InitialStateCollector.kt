package com.lorberia.thrive.screens.content

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/** Runs the initial-state collection while the activity is at least started. */
internal class InitialStateCollector(
  private val activity: UnguidedMeditationActivity,
) {
  suspend fun invoke() {
    // Each time the activity returns to STARTED the collection restarts, and it is cancelled on
    // STOPPED.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
      activity.collectInitialState()
    }
  }
}

/*
 * Watches the timer-running flow while the activity is started. When the timer runs and no
 * fragment is attached, it fades in the layer icon and goes fullscreen; otherwise it hides the
 * overlay.
 */
package com.lorberia.thrive.screens.content

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

/** Switches immersive overlays based on timer running state. */
internal class TimerOverlayCollector(
  private val activity: UnguidedMeditationActivity,
) {
  suspend fun invoke() {
    // Collection stops when the activity falls below STARTED and restarts from the current state
    // when it returns.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
      activity.easyAccessVm().timerRunningState.collectLatest { isRunning ->
        if (isRunning && activity.supportFragmentManager.fragments.isEmpty()) {
          activity.binding.viewLayerIcon.visibility = View.VISIBLE
          // Fades to full opacity over 800 ms, then runs the activity's hide action.
          activity.binding.viewLayerIcon
            .animate()
            .alpha(1f)
            .setDuration(800)
            .withEndAction(activity.hideOverlayAction())
            .start()
          activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
              View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
              View.SYSTEM_UI_FLAG_FULLSCREEN or
              View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
          // Reached both when the timer stops and when it runs while fragments are shown.
          activity.hideOverlay()
        }
      }
    }
  }
}

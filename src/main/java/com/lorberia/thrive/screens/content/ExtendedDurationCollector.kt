/*
 * Keeps the extended-duration view in step with the view model's duration while the activity is at
 * least started; collection stops on STOPPED and starts again on the next start.
 */
package com.lorberia.thrive.screens.content

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

/** Shows the view only while the duration is above 60. */
internal class ExtendedDurationCollector(
  private val activity: UnguidedMeditationActivity,
) {
  suspend fun invoke() {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
      // The test is strictly greater, so 61 shows the view and 60 hides it.
      activity.easyAccessVm().durationSecondsState.collectLatest { seconds ->
        activity.activityBinding.extendedDurationView.visibility = if (seconds > 60) View.VISIBLE else View.GONE
      }
    }
  }
}

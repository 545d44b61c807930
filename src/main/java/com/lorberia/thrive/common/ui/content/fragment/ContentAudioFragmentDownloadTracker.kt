/*
 * Reports an audio download to analytics and waits for playback to begin. With no audio items it
 * sends one skip event with the items and the current task's title and id. Otherwise it sends a
 * start event and polls contentViewModel.isPlaying once a second. When that becomes true it sends
 * a started event, unless the timeout path ends the wait first.
 */
package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.RewardHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun ContentAudioFragment.trackDownloads() {
        when {
            audioItems.isEmpty() ->
                AnalyticsManager.trackEventWithProperties(
                    eventName = "sR_playMeditationScreen_noAudioUri_downloadSkip",
                    properties = mapOf(
                        "allUris" to audioItems,
                        "taskName" to RewardHelper.currentTask?.title,
                        "taskID" to RewardHelper.currentTask?.id))
            else -> {
                countDown = 0
                AnalyticsManager.trackEventWithProperties(
                    eventName = "meditationDownloadStarted",
                    properties = timerTaskPassingParam)
                // A null isPlaying counts as not playing. countDown rises by two on each pass, so
                // the deadline event fires on the fifth pass, about four seconds in, and the
                // timeout check can first pass on the sixth.
                while (contentViewModel.isPlaying.value != true) {
                    if (countDown++ == 8) {
                        AnalyticsManager.trackEventWithProperties(
                            eventName = "downloadDeadlineExceeded", properties = timerTaskPassingParam)
                    }
                    // Past the limit the timeout is handled on the main thread and tracking stops.
                    if (countDown++ > 10 && !ThriveApplication.sessionActive) {
                        // Returning skips the meditationStarted event. While sessionActive is true
                        // no timeout is taken, and the loop waits until playback starts.
                        withContext(Dispatchers.Main) { handleDownloadTimeout() }
                        return
                    }
                    delay(1_000)
                }
                AnalyticsManager.trackEventWithProperties(
                    eventName = "meditationStarted",
                    properties = timerTaskPassingParam)
            }
        }
    }

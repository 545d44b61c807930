/*
 * Collects the app-wide playing state and, for each value, first dismisses any no-internet dialog
 * when playback is on, then sets the preferences view's visibility. With collectLatest, handling
 * of an older value is cancelled when a newer one arrives.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.view.View
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.home.DialogNoInternet
import com.lorberia.thrive.ThriveApplication
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ContentAudioFragment.collectPlayingState() {
    ThriveApplication.getInstance().component().playingState.collectLatest { playingState ->
        if (playingState) {
            val flowActivity = requireActivity() as ContentFlowActivity
            val dialogFragment =
                flowActivity.supportFragmentManager.findFragmentByTag("NO_INTERNET_DIALOG") as? DialogNoInternet
            dialogFragment?.dismiss()
        }

        try {
            // When completed, the view is removed from layout; otherwise it is visible only while
            // playing before audio finishes or meditation starts, and INVISIBLE keeps its space
            // reserved.
            binding.preferencesView.root.visibility =
                if (isCompleted) View.GONE
                else if (playingState && !isAudioFinished && !isMeditationStarted) View.VISIBLE
                else View.INVISIBLE
        } catch (e: Throwable) {
            if (e !is UninitializedPropertyAccessException && e !is NullPointerException && e !is IllegalStateException) {
                throw e
            }
        }
    }
}

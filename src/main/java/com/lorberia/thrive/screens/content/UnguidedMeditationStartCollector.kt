/*
 * When the start flag is true, switches the meditation screen from its intro to the running timer.
 * It launches one lifecycle-scoped coroutine per view-model stream, each passing values to a
 * handler on the activity. It then registers the pager callback, fades out the intro, shows the
 * timer area, plays the saved starting bell and sends Play to the view model. A false value does
 * nothing, and each true value launches another set of collectors and registers the callback
 * again.
 */
package com.lorberia.thrive.screens.content

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class UnguidedMeditationStartCollector(
    private val activity: UnguidedMeditationActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(enabled: Boolean) {
        if (enabled) {
            // Each collector needs its own coroutine because collect suspends until its flow ends;
            // being in lifecycleScope, they are cancelled when the activity is destroyed.
            activity.lifecycleScope.launch {
                activity.viewModel.timerStartSoundStream.collect { shouldPlaySound ->
                    activity.handleTimerPlayTimerSound(shouldPlaySound)
                }
            }
            activity.lifecycleScope.launch {
                activity.viewModel.meditationTime.collect { seconds ->
                    activity.handleMeditationTime(seconds)
                }
            }
            activity.lifecycleScope.launch {
                activity.viewModel.meditationTimeWithIntervals.collect { seconds ->
                    activity.handleMeditationTimeWithIntervals(seconds)
                }
            }
            activity.lifecycleScope.launch {
                activity.viewModel.isFinished.collect { finished ->
                    activity.handleTerminatingBellPlayed(finished)
                }
            }
            activity.lifecycleScope.launch {
                activity.viewModel.meditatePlayButtonImage.collect { resId ->
                    activity.handleMeditatePlayBtnImage(resId)
                }
            }
            activity.lifecycleScope.launch {
                activity.viewModel.intervalBellSoundStream.collect { shouldPlaySound ->
                    activity.handleIntervalBellSound(shouldPlaySound)
                }
            }
            activity.lifecycleScope.launch {
                activity.viewModel.terminatingBellSoundStream.collect { shouldPlaySound ->
                    activity.handleTerminatingBellSound(shouldPlaySound)
                }
            }
            val binding = activity.binding
            val pagerListener = activity.pagerListener
            // Page changes reach the activity's listener only from the moment the session starts.
            binding.pager.registerOnPageChangeCallback(pagerListener)
            activity.lifecycleScope.launch {
                activity.viewModel.treeToUnlock.collect { treeItem ->
                    activity.handleTreeUnlock(treeItem)
                }
            }
            activity.lifecycleScope.launch {
                activity.viewModel.viewTime.collect { time ->
                    activity.binding.onboarding.showViewTime(time)
                }
            }
            val activityBinding = activity.binding
            val onboardingView = activityBinding.introContainer
            // Fades the intro over 800 ms; the end action then sets it GONE so it stops taking
            // layout space and touches.
            val animator = onboardingView.animate()
                .alpha(0.0f)
                .setDuration(800L)
            val endAction = Runnable { onboardingView.visibility = View.GONE }
            animator.withEndAction(endAction)
            animator.start()
            activityBinding.meditationContainer.setVisibility(View.VISIBLE)
            val startingBell = SharedPrefManager.getString(SharedPrefManager.getInstance().preferences, "STARTING_BELL")
            SoundUtils.play(startingBell ?: "")
            // Play is sent last, after the screen switch and the starting bell.
            activity.viewModel.onUiEvent(UnguidedMeditationViewModel.UiEvent.Play)
        }
    }
}

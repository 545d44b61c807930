/*
 * Drives the meditation screen from two view-model flows: combine re-runs one block with the
 * latest playingState and elapsedMinutes whenever either emits. Each run first steers the bound
 * player service, then redraws the play controls and the finish button. When elapsedMinutes
 * becomes true while activity.finishOnBack is still false, the block runs the completion path: it
 * plays the ending bell, records the session through the view model, fills the completion layout
 * with the current queue tree and fades its parts in. Setting finishOnBack to true latches that
 * path so later emissions skip it. collect() keeps the caller suspended for as long as the
 * combined flow runs.
 */
package com.lorberia.thrive.screens.content

import android.view.View
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.content.UnguidedMeditationViewModel.UiEvent
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal suspend fun collectPlaybackState(activity: UnguidedMeditationActivity) {
    activity.viewModelOf().run {
        // combine emits nothing until both flows have produced at least one value.
        combine(playingState, elapsedMinutes) { playing, elapsedMinutes ->
            // playerService is lateinit; it is skipped until it has been set.
            val playerService = try {
                activity.playerService
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            playerService?.let {
                // Once the session has ended or the screen is set to finish, audio is paused and
                // the service is asked to stop itself.
                if (activity.finishOnBack || elapsedMinutes) {
                    it.pauseAll()
                    it.stopSelf()
                }
                // This is applied on every emission, so the service follows each change of
                // playingState.
                if (playing) it.restorePlayback() else it.pauseAll()
            }
            activity.binding.run {
                val playPauseResId =
                    if (playing) 2131231497 else 2131231501
                playButton.setImageResource(playPauseResId)
                // The listener is set again on each emission and replaces the previous one, so
                // only one listener is ever attached.
                stopButton.setOnClickListener {
                    activity.viewModelOf().onUiEvent(UiEvent.Stop)
                }
                playingIndicator.visibility = if (playing) View.VISIBLE else View.INVISIBLE
                // The button is visible only for playing=false, elapsedMinutes=false and
                // finishOnBack=false; any one of these being true gives GONE.
                finishButton.visibility =
                    if (!playing && !elapsedMinutes && !activity.finishOnBack) View.VISIBLE else View.GONE
                if (elapsedMinutes && !activity.finishOnBack) {
                    val endingBell =
                        SharedPrefManager.readString(SharedPrefManager.getInstance().preferences, "ENDING_BELL")
                    SoundUtils.play(endingBell ?: "")
                    // This latch is set before the view-model calls, so every later emission skips
                    // this block and takes the service-stop branch above.
                    activity.finishOnBack = true

                    activity.viewModelOf().run {
                        plantTree()
                        addTaskInDayCompletionMap()
                        giveRewards()
                        SharedPrefManager.getInstance().setMeditationCompleted(true)
                        onUiEvent(UiEvent.Stop)
                    }

                    // Hidden first so they can be faded in one after another.
                    listOf(
                        completeBinding.tvCongratulations,
                        completeBinding.treeContainer,
                        completeBinding.tvDescription,
                        completeBinding.grownTreeSubtext,
                        completeBinding.layoutFavoriteTask.root,
                        completeBinding.btnNext,
                    ).forEach { it.alpha = 0f }

                    val currentTreeObject = SharedPrefManager.getInstance().currentQueueTree
                    completeBinding.tvDescription.text = if (ThriveApplication.isLargeScreen()) {
                        activity.getString(2132017617)
                    } else {
                        activity.getString(
                            2132017623,
                            currentTreeObject.name.toString()
                        )
                    }

                    // The small image name comes from the tree URI: "oak_large" becomes
                    // "oak_small", and a name without "large", such as "oak", becomes "oak_small".
                    val mediumTreeName =
                        if (currentTreeObject.treeURI.contains("large", ignoreCase = true)) {
                            currentTreeObject.treeURI.replace("large", "small", false)
                        } else {
                            currentTreeObject.treeURI + "_small"
                        }
                    val mediumTreeDrawable = Utils.getDrawableByName(activity, mediumTreeName)
                    val largeTreeDrawable =
                        Utils.getDrawableByName(activity, currentTreeObject.treeURI)

                    // These image views are nullable in the completion binding, so a missing one
                    // is skipped by the safe calls.
                    completeBinding.largeTreeImage?.setImageDrawable(largeTreeDrawable)
                    completeBinding.smallTreeImage?.setImageDrawable(mediumTreeDrawable)

                    // Large screens show the small image and all other screens show the large one,
                    // in line with the description text chosen above.
                    if (ThriveApplication.isLargeScreen()) {
                        completeBinding.largeTreeImage?.visibility = View.INVISIBLE
                        completeBinding.smallTreeImage?.visibility = View.VISIBLE
                    } else {
                        completeBinding.largeTreeImage?.visibility = View.VISIBLE
                        completeBinding.smallTreeImage?.visibility = View.INVISIBLE
                    }

                    completeBinding.btnNext.setButtonLabel("Woohoo!")

                    completeBinding.btnNext.setOnClickListener {
                        activity.finish()
                    }

                    // grownTreeSubtext and the favorite-task layout are not in this list, so they
                    // stay at alpha 0 after the reset above.
                    val allViews = listOf(
                        completeBinding.tvCongratulations,
                        completeBinding.treeContainer,
                        completeBinding.tvDescription,
                        completeBinding.btnNext
                    )

                    // The session controls are removed before the completion layout is shown over
                    // the same area.
                    controlsLayout.visibility = View.GONE
                    treeLayout.visibility = View.GONE
                    bottomLayout.visibility = View.GONE

                    completeBinding.root.visibility = View.VISIBLE

                    // Start delays run 100, 900, 1700 and 2500 ms; with 800 ms fades, each view
                    // starts as the previous one finishes, and the last ends at 3300 ms.
                    var cumulativeDelay = 100
                    for (view in allViews) {
                        view.animate()
                            .alpha(1f)
                            .setDuration(800)
                            .setStartDelay(cumulativeDelay.toLong())
                            .start()
                        cumulativeDelay += 800
                    }
                }

            }
        }.collect()
    }
}

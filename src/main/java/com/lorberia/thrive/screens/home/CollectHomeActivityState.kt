/*
 * Collects the home state, always dropping any unfinished work for an older emission, and turns it
 * into stored progress in SharedPrefManager before updating the UI. On each emission it first
 * updates the first-task flag, then refreshes the bottom nav, then lets the first meditation task
 * set the first-meditation flag and the highest completed meditation day, and finally picks the
 * multiplier icon. Stored progress written here never moves backwards: flags are ORed with their
 * stored values and the day is kept with max.
 */
package com.lorberia.thrive.screens.home

import com.max.thrive.main.R
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.user.multiplierOn
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.max

suspend fun HomeActivity.collectHomeActivityState() {
    viewModel.homeActivityState.collectLatest {
        // A null state, or one with no completed meditation or article task, leaves the stored
        // flag as it was, because the stored value is ORed in.
        SharedPrefManager.getInstance().saveBoolean(
            "KEY_IS_FIRST_TASK_DONE",
            SharedPrefManager.getInstance().isFirstTaskDone ||
                    it?.meditationTasks?.any { task -> task.state is State.COMPLETE } == true || ((it?.articleTasks?.any { task -> task.state is State.COMPLETE }) == true)
        )
        refreshBottomNav(
            SharedPrefManager.getInstance().isFirstTaskDone
        )
        it?.meditationTasks?.run {
            if (isNotEmpty()) {
                // Only the first meditation task is examined; this inner `it` shadows the home
                // state.
                first().let {
                    if (it.journeySectionRank == 1L) {
                        SharedPrefManager.getInstance().isFirstMeditationDone =
                            it.state is State.COMPLETE || SharedPrefManager.getInstance().isFirstMeditationDone
                    } else if (it.journeySectionRank > 1L) {
                        // A rank above 1 counts the first meditation as done whatever the task's
                        // state; a rank below 1 leaves the flag untouched.
                        SharedPrefManager.getInstance().isFirstMeditationDone = true
                    }
                    // An unfinished task means only the previous day is completed
                    val completedDay = it.journeySectionRank.run {
                        if (it.state !is State.COMPLETE) {
                            (this - 1L)
                        } else {
                            this
                        }
                    }
                    SharedPrefManager.getInstance().let { mgr ->
                        val newValue =
                            max(completedDay, mgr.getLong("completed_med_day", 0L))
                        mgr.saveLong("completed_med_day", newValue)
                    }
                }
            }
        }
        // The stored multiplier acts as a floor, so the star shows filled if either source is
        // above 1.
        val multiplier = max(
            it?.dayCompletionMap.multiplierOn(viewModel.goalsRefreshOffset + 1),
            sharedPrefManager.currentMultiplier
        )
        contentGameProgressHeaderBinding.multiplierIcon.setImageResource(
            if (multiplier > 1.0f) {
                R.drawable.ic_star_multiplier_filled
            } else {
                R.drawable.ic_star_multiplier_empty
            }
        )
    }
}

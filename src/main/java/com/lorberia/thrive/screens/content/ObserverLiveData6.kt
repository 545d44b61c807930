/*
 * Handles a list of meditation tasks paired with the user's subscription tier. When opened from
 * the widget, only the first task is checked against the tier. If it is accessible, its journey
 * identifiers become the activity's state, streaks and rewards are fetched, the reward is recorded
 * through RewardHelper, and the activity finishes after the view model's rank check. If it is not
 * accessible, the subscription screen opens instead. Outside the widget path, the list is only
 * mapped into journeyMeditationTasks.
 */
package com.lorberia.thrive.screens.content

import android.content.Intent
import androidx.lifecycle.Observer
import com.lorberia.thrive.R
import com.lorberia.thrive.common.utils.mapMeditationTasks
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionActivity

internal fun ContentFlowActivity.meditationTasksObserver() =
    Observer<Pair<List<MeditationTaskModel>?, SubscriptionTier?>> { pair ->
        val tasks = pair.first
        val userTier = pair.second

        if (isFromWidget) {
            // A null or empty list does nothing on the widget path.
            val meditationTaskModel = tasks?.firstOrNull()
            if (meditationTaskModel != null) {
                // A missing tier is treated as Free.
                val isAccessible = SubscriptionTier.canAccessJourney(
                    meditationTaskModel.taskSubscriptionType,
                    userTier ?: SubscriptionTier.Free
                )
                if (isAccessible) {
                    // currentTask is set before the other fields because taskId and the later
                    // requireNotNull read it.
                    this@meditationTasksObserver.currentTask = meditationTaskModel
                    this@meditationTasksObserver.journeyId = meditationTaskModel.journeyId
                    this@meditationTasksObserver.sectionRank = meditationTaskModel.journeySectionRank
                    this@meditationTasksObserver.journeySectionId = meditationTaskModel.journeySectionId
                    this@meditationTasksObserver.taskId = currentTask?.id
                    fetchStreaks()
                    fetchRewards()
                    // rewardMap is read after fetchRewards, and the !! throws if it is still null.
                    val initData = this@meditationTasksObserver.rewardMap
                    isTaskComplete()
                    // requireNotNull(startTime) throws IllegalArgumentException when no start time
                    // has been set.
                    RewardHelper.recordTaskReward(
                        initData!!,
                        requireNotNull(currentTask),
                        journeyId,
                        journeySectionId,
                        requireNotNull(startTime),
                        sectionRank,
                        this@meditationTasksObserver
                    )
                    (viewModel as ContentFlowViewModel).checkAndUpdateRankIfNeeded {
                        // The completion log and finish happen only inside the callback given to
                        // checkAndUpdateRankIfNeeded.
                        this@meditationTasksObserver.logTaskEvent("TASK_COMPLETED")
                        this@meditationTasksObserver.finish()
                    }

                } else {
                    try {
                        subscriptionResult.launch(Intent(this, SubscriptionActivity::class.java))
                        // The slide animation is applied right after the subscription screen is
                        // launched.
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                    } catch (e: Throwable) {
                        // a failure to open the subscription screen is ignored
                    }
                }
            }
        } else {
            // On this path the tier is not used, and null tasks leave journeyMeditationTasks
            // unchanged.
            tasks?.let {
                journeyMeditationTasks = it.mapMeditationTasks()
            }
        }
    }

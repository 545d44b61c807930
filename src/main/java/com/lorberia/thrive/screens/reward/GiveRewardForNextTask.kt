/*
 * Handles the continue action on the reward screen. It reloads the game session, records a
 * NEXT_TASK_CLICKED reward against the grouped rewards and saves the session. It then opens
 * ContentFlowActivity and finishes. If getNextMeditationTask yields a task, the flow opens that
 * meditation; otherwise it opens the bonus article flow with journey state, the pending article
 * list and the reminder from the incoming intent. It reads fields that RewardActivity.setupView
 * fills (articleTask, rewardsById, nextArticleTasks, journeyMeditationTasks), so it must run after
 * that setup.
 */
package com.lorberia.thrive.screens.reward

import android.content.Intent
import com.lorberia.thrive.R
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.usecase.GameUtil
import com.lorberia.thrive.models.course.TaskEventType
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.screens.content.ContentFlowActivity

suspend fun RewardActivity.giveRewardForNextTask() {
    // The session is read again from preferences, so the reward is applied to the latest saved
    // state rather than the copy loaded during setup.
    gameSession = getSharedPrefManager().getGameSession()

    RewardActivity.trackArticleEvent("REWARD_TASK_CONTINUE", articleTask)

    // The reward is recorded only when both the session and the grouped rewards exist; otherwise
    // the session is saved back unchanged.
    gameSession?.let { session -> rewardsById?.let { GameUtil.giveReward(session, TaskEventType.NEXT_TASK_CLICKED, it) } }

    getSharedPrefManager().saveGameSession(gameSession)

    val userReminder = this.intent.getParcelableExtra<UserReminder>("com.lorberia.thrive.screens.reminders.KEY_USER_REMINDER")

    // This branch is taken only when articleTask is null and the first journey meditation task is
    // not COMPLETE; every other case falls through to the article flow below.
    getNextMeditationTask()?.let { nextMeditationTask ->
        isMeditation = true
        startActivity(
            Intent(
                this, ContentFlowActivity::class.java,
            ).apply {
                // Casting null to String? picks the String overload of putExtra, since a bare null
                // would be ambiguous between overloads.
                putExtra("INTENT_USER_FLOW", null as String?)
                putExtra("KEY_ISTODAY", isToday)
                putExtra("KEY_JOURNEY", nextMeditationTask.journeyId)
                putExtra("KEY_JOURNEYSECTIONID", nextMeditationTask.journeySectionId)
                putExtra("KEY_JOURNEYSECTIONRANK", nextMeditationTask.journeySectionRank)
                putExtra("KEY_JOURNEYTASKMODEL", nextMeditationTask)
                // The special-article rank and journey keys are sent as 0 and null, so the
                // meditation flow does not start a special article.
                putExtra("KEY_SPECIAL_ARTICLE_JOURNEYSECTIONRANK", 0L)
                putExtra("KEY_SPECIAL_ARTICLE_JOURNEYID", null as String?)
                putExtra("KEY_TYPE", JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType)
                putExtra("TASK_DAY_OFFSET", this@giveRewardForNextTask.intent.getIntExtra("TASK_DAY_OFFSET", 0))
                putExtra("KEY_MEDITATION", true)
                putExtra("KEY_RECENT_TASK_IN_PROGRESS", nextMeditationTask)
            },
        )
        // The transition is set right after startActivity, and finish removes the reward screen so
        // back does not return to it.
        this@giveRewardForNextTask.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
        finish()
    } ?: run {
        // articleTask may be null here, and the article flow then receives a null task model.
        val task = this.articleTask
        startActivity(
            Intent(this, ContentFlowActivity::class.java).apply {
                // A missing flag counts as today.
                putExtra("KEY_ISTODAY", this@giveRewardForNextTask.intent.getBooleanExtra("KEY_ISTODAY", true))
                putExtra("KEY_START_POINT", ContentFlowActivity.StartPoint.BONUS)
                putExtra("com.lorberia.thrive.screens.reminders.KEY_USER_REMINDER", userReminder)

                putExtra("TASK_DAY_OFFSET", this@giveRewardForNextTask.intent.getIntExtra("TASK_DAY_OFFSET", 0))
                putExtra("KEY_CAL_SELECTED_POSITION", this@giveRewardForNextTask.intent.getIntExtra("KEY_CAL_SELECTED_POSITION", -1))
                putExtra("KEY_ISREAD", false)
                putExtra("KEY_JOURNEY", this@giveRewardForNextTask.journeyId)
                putExtra("KEY_JOURNEYSECTIONRANK", this@giveRewardForNextTask.journeySectionRank)
                putExtra("KEY_JOURNEYTASKMODEL", task)
                putExtra("KEY_MEDITATION", false)
                putExtra("KEY_IS_FROM_ONBOARDING", isFromOnboarding)

                // Audio is offered only when this screen came from an audio article or a
                // meditation and the task itself has audioArticlesEnabled.
                var hasAudioArticles: Boolean = false
                if (isAudioArticle || isMeditation) {
                    task?.let {
                        hasAudioArticles = it.audioArticlesEnabled
                    }
                }
                putExtra("KEY_AUDIO_ARTICLE", hasAudioArticles)

                putParcelableArrayListExtra(
                    "KEY_JOURNEYMEDITATIONTASKMODEL",
                    journeyMeditationTasks,
                )
                // After a meditation the article list is forwarded as received; after an article
                // its states are advanced first.
                if (isMeditation) {
                    putParcelableArrayListExtra("KEY_NEXTARTICLE_TASK", nextArticleTasks)
                } else {
                    viewModel.run {
                        val recentTask = recentTaskInProgress as ArticleTaskModel?
                        val tempList = nextArticleTasks ?: arrayListOf<ArticleTaskModel>()
                        // The unfinished task is marked done and the first locked one becomes current
                        if (recentTask != null && recentTask.state != State.COMPLETE) {
                            // Example: states [COMPLETE, CURRENT, LOCKED] with an unfinished
                            // recent task give index 2, so the list becomes [COMPLETE, COMPLETE,
                            // CURRENT]. If the first LOCKED entry is at index 0, only that entry
                            // becomes CURRENT. With no LOCKED entry the list is left as is. A
                            // non-null list is edited in place, not copied.
                            tempList.indexOfFirst { task -> task.state is State.LOCKED }
                                .takeIf { idx -> idx != -1 }
                                ?.let { idx ->
                                    if (idx > 0) tempList[idx - 1].state = State.COMPLETE
                                    tempList[idx].state = State.CURRENT
                                }
                        }
                        putParcelableArrayListExtra("KEY_NEXTARTICLE_TASK", tempList)
                    }
                }
                // A widget launch is passed on as IS_WIDGET_BONUS so the content flow knows the
                // bonus came from the widget.
                if (this@giveRewardForNextTask.intent.getBooleanExtra("com.lorberia.thrive.screens.content.ContentFlowActivity.IS_FROM_WIDGET", false)) {
                    putExtra("IS_WIDGET_BONUS", true)
                }
            },
        )

        this@giveRewardForNextTask.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
        finish()
    }
}

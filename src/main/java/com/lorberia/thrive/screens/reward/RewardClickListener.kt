/*
 * Handles taps on the reward screen's buttons, using the action code fixed at construction: 0
 * drives the continue button and any other value drives the bonus button. For action 0, each tap
 * moves the view pager one page forward and relabels the continue button. On the last page, the
 * tap logs analytics and leaves the screen, either to the journey-complete screen or home, or by
 * simply finishing. Any other action disables the buttons, grants the next-task reward on a
 * background coroutine and logs analytics. All state lives on RewardActivity: its binding, intent
 * extras, flags and view model.
 */
package com.lorberia.thrive.screens.reward

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.SoundUtils
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.journeys.screens.JourneyCompleteCongratulationsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The action value picks the branch in onClick: 0 means continue, and every other value takes the
 * bonus path.
 */
class RewardClickListener(
    private val activity: RewardActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val currentPage = activity.binding.viewPager.currentItem
                // Index of the final page, from the adapter's page count; for example, 3 pages
                // give a last index of 2.
                val lastPage = activity.binding.viewPager.adapter?.count?.minus(1) as Int
                // Pages remain, e.g. current page 1 with last page 2, so the tap only advances the
                // pager to page 2 and does not leave the screen.
                if (currentPage < lastPage) {
                    activity.binding.viewPager.setCurrentItem(
                        activity.binding.viewPager.currentItem + 1,
                        true
                    )
                    // Checked after the move, so it describes the page just shown; reaching the
                    // last reward part refreshes the coin label and switches the button to its
                    // final label.
                    if (activity.isViewingLastRewardPart()) {
                        activity.updateCoinsLabel()
                        activity.binding.btnContinue.setButtonLabel(RewardActivity.getButtonLabel(true))
                    } else {
                        activity.binding.btnContinue.setButtonLabel(RewardActivity.getButtonLabel(false))
                        activity.showBonusRewardButton(false)
                    }
                } else {
                    RewardActivity.trackArticleEvent("REWARD_TASK_GO_HOME", activity.articleTask)
                    // Both buttons are disabled before leaving, so further taps during the exit
                    // transition do not run this path again.
                    activity.setContinueButtonEnabled(false)
                    activity.disableBonusButton()
                    // Analytics payload: the title comes from the KEY_TITLE extra, and the type
                    // stays "meditation" unless the activity says otherwise, in which case it
                    // becomes "article".
                    val reflectionData: MutableMap<String, Any?>? = HashMap()
                    val title = activity.intent.getStringExtra("KEY_TITLE")
                    var type = "meditation"
                    if (activity.isMeditation) reflectionData?.put(
                        "meditationTitle",
                        title
                    ) else {
                        reflectionData?.put("articleTitle", title)
                        type = "article"
                    }
                    reflectionData?.put("taskType", type)
                    reflectionData?.put("taskPositionOnHomeScreen", activity.selectedTaskRank)
                    reflectionData?.put("journeyName", activity.journeyTitle)
                    reflectionData?.put("journeyDay", activity.journeySectionRank)
                    AnalyticsManager.logEvent("uC_coinsGainedScreen_goHome",reflectionData)

                    // This value is posted by the view model's prefetch; if it is still unset or
                    // false, the screen takes the ordinary exit below.
                    if (activity.viewModel.journeyComplete.value == true) {
                        val intent = Intent(activity, JourneyCompleteCongratulationsActivity::class.java)
                        intent.putExtra("INTENT_TASK_TYPE", type)
                        // These flags clear the existing task, so the congratulations screen
                        // becomes the only screen in its stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        activity.startActivity(intent)
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_down)
                        activity.finish()
                    } else {
                        activity.binding.btnContinue.setOnClickListener(null)
                        // Onboarding and widget launches route to HomeActivity with course,
                        // section, calendar position and audio extras; the calendar position
                        // defaults to -1 when absent.
                        if (activity.isFromOnboarding || activity.intent.getBooleanExtra("com.lorberia.thrive.screens.content.ContentFlowActivity.IS_FROM_WIDGET", false)) {
                            val intent = Intent(activity, HomeActivity::class.java)
                            intent.putExtra("KEY_CAL_SELECTED_POSITION", activity.intent.getIntExtra("KEY_CAL_SELECTED_POSITION", -1))
                            intent.putExtra("INTENT_USER_COURSE", activity.userCourse)
                            intent.putExtra("startSectionNumber", activity.startSectionNumber)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.putExtra("KEY_AUDIO_ARTICLE", activity.isAudioArticle)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_down)
                            activity.finish()
                        }
                        // In all cases this screen finishes with the fade and slide transition.
                        activity.finish()
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_down)
                    }
                }
            }
            else -> {
                // Bonus path: the continue button's listener is removed, so a tap on it cannot
                // also leave the screen.
                activity.binding.btnContinue.setOnClickListener(null)
                SoundUtils.playClickSound(activity)
                activity.setContinueButtonEnabled(false)
                activity.disableBonusButton()

                // The reward is granted on the IO dispatcher within the activity's lifecycle
                // scope, so destroying the activity cancels it; the analytics below do not wait
                // for it.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.giveRewardForNextTask()
                }

                // This payload matches the go-home event but omits the journey name and day.
                val reflectionData: MutableMap<String, Any?>? = HashMap()
                val title = activity.intent.getStringExtra("KEY_TITLE")
                var type = "meditation"
                if (activity.isMeditation) reflectionData?.put(
                    "meditationTitle",
                    title
                ) else {
                    reflectionData?.put("articleTitle", title)
                    type = "article"
                }
                reflectionData?.put("taskType", type)
                reflectionData?.put("taskPositionOnHomeScreen", activity.selectedTaskRank)
                AnalyticsManager.logEvent("uC_coinsGainedScreen_bonusForNextTask",reflectionData)
            }
        }
    }
}

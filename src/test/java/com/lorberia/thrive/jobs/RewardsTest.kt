package com.lorberia.thrive.jobs

import android.content.Intent
import android.os.Looper
import com.lorberia.thrive.models.game.RewardEventType
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserReward
import com.lorberia.thrive.screens.reward.RewardActivity
import com.lorberia.thrive.screens.reward.fragment.FragmentRewardHC
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 11, rewards after a task: RewardActivity gets the task's rewards from ContentFlowActivity and shows one
 * page per task; the XP of one task's rewards (a page read and a quiz answered) is added up on that page.
 * Opened with no rewards, the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun reward(event: RewardEventType, xp: Int) = UserReward(
        rewardID = "r-$event", rewardType = RewardType.XP, quantity = xp, rewardEventType = event,
        referenceID = "article-breath", rewardReferenceType = RewardReferenceType.TASK,
    )

    @Test
    fun theTasksXpIsAddedUpOnOnePage() {
        JobRun.guest()
        SharedPrefManager.getInstance().saveGameProgress(UserGameProgress(rewardQty = mutableMapOf("HC" to 40L, "XP" to 100L)))
        val intent = Intent(app, RewardActivity::class.java)
            .putParcelableArrayListExtra("INTENT_USER_REWARDS",
                arrayListOf(reward(RewardEventType.PAGE_READ, 10), reward(RewardEventType.QUIZ_ANSWERED, 5)))
            .putExtra("KEY_MEDITATION", false)
            .putExtra("KEY_TITLE", "Breathe")
        val activity = Robolectric.buildActivity(RewardActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.isFinishing)
        val pages = activity.binding.viewPager.adapter!!
        assertEquals(1, pages.count)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<FragmentRewardHC>().single()
        assertEquals(15, page.requireArguments().getParcelable<UserReward>("userReward")!!.quantity)
    }

    @Test
    fun withoutRewardsTheScreenCloses() {
        val activity = Robolectric.buildActivity(RewardActivity::class.java, Intent(app, RewardActivity::class.java)).setup().get()
        assertTrue(activity.isFinishing)
    }
}

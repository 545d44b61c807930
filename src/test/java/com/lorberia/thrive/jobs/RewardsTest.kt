package com.lorberia.thrive.jobs

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.reward.RewardActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Rewards after a task: a new guest reads today's article from home to its end; the task's rewards (from
 * "rewards", by "<task id>::TASK": XP for the page read and for the completion, each with its HC copy) open the reward
 * screen with the XP added up on one page, and the user's stored totals grow by them.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun anArticlesRewardsAreShownAndAddedToTheTotals() {
        val home = JobRun.newGuestAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        var before: Map<*, *>? = null
        assertTrue("the guest's game progress", JobRun.awaitTrue {
            before = JobRun.find("userGameProgress", "uid", uid)?.get("rewardQty") as? Map<*, *>; before != null })
        JobRun.tapCompose(home.window.decorView, "How habits form")
        val article = JobRun.follow(home, ContentFlowActivity::class.java)
        JobRun.tap(article.window.decorView, "Done")

        val reward = JobRun.follow(article, RewardActivity::class.java)
        val root = reward.window.decorView
        assertTrue("the XP page, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { JobRun.shownTexts(root).containsAll(listOf("You Gained", "+25")) })
        fun total(type: String, of: Map<*, *>?) = (of?.get(type) as? Long) ?: 0L
        assertTrue("stored totals", JobRun.awaitTrue {
            val now = JobRun.find("userGameProgress", "uid", uid)?.get("rewardQty") as? Map<*, *>
            listOf("XP", "HC").all { total(it, now) == total(it, before) + 25 }
        })
    }
}

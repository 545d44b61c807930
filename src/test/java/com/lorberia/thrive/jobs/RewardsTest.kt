package com.lorberia.thrive.jobs

import android.content.Intent
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.models.game.GameSession
import com.lorberia.thrive.models.game.RewardEventType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserReward
import com.lorberia.thrive.screens.reward.RewardActivity
import com.lorberia.thrive.screens.reward.fragment.FragmentRewardHC
import com.lorberia.thrive.store.SharedPrefManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 11, rewards after a task: completing an article in ContentFlowActivity gives the task's rewards (from
 * "rewards", by "<task id>::TASK") for the page read and the completion, each XP with its HC copy; the user's
 * reward quantities grow by them, and RewardActivity opens with them, the task's XP added up on one page.
 * Opened with no rewards, the reward screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private fun reward(id: String, xp: Long, event: RewardEventType) = JobRun.put("rewards/$id", mapOf(
        "referenceID" to "article-breath", "referenceIDType" to "article-breath::TASK", "referenceType" to "TASK",
        "type" to "XP", "quantity" to xp, "eventType" to event.name, "description" to "", "rewardURI" to "", "rewardTypeURI" to ""))

    @Test
    fun completingAnArticleOpensTheRewardScreenWithItsRewards() {
        val uid = JobRun.guest()
        // the user, the path, the game progress and the game session home leaves behind
        JobRun.put("journeys/journey-calm", mapOf("id" to "journey-calm", "title" to "Calm", "type" to "PRIMARY_HABIT_MEDITATION",
            "active" to true, "duration" to 21L, "subscriptionType" to "FREE"))
        JobRun.put("userProgress/progress-$uid", mapOf("id" to "progress-$uid", "uid" to uid, "dayCompletionMap" to emptyMap<String, Any>()))
        JobRun.put("userGameProgress/game-$uid", mapOf("id" to "game-$uid", "uid" to uid, "rewardQty" to mapOf("HC" to 40L, "XP" to 100L)))
        SharedPrefManager.getInstance().saveGameProgress(
            UserGameProgress(id = "game-$uid", uid = uid, rewardQty = mutableMapOf("HC" to 40L, "XP" to 100L)))
        SharedPrefManager.getInstance().saveGameSession(GameSession())
        // the task's rewards: XP for a page read and for the completion
        reward("reward-page", 5, RewardEventType.PAGE_READ)
        reward("reward-done", 20, RewardEventType.COMPLETION)
        val page = JSONObject().put("type", "text").put("progress", 1).put("data", JSONObject()
            .put("contentTitle", "Breathe").put("content", "In and out")
            .put("actions", JSONArray().put(JSONObject().put("label", "Done").put("markCompletion", true).put("taskEventType", "PAGE_READ"))))
        val task = ArticleTaskModel(id = "article-breath", title = "Breathe", journeyId = "journey-calm",
            journeySectionId = "section-3", journeySectionRank = 3, taskType = "ARTICLE", state = State.CURRENT)
        val article = JobRun.openArticle(task, JSONObject().put("flow", JSONObject().put("\$start", page)), 3L)

        JobRun.tap(article.window.decorView, "Done")
        val next = JobRun.nextStarted(article)

        assertEquals(RewardActivity::class.java.name, next?.component?.className)
        val given = next!!.getParcelableArrayListExtra<UserReward>("INTENT_USER_REWARDS")!!
            .map { "${it.rewardType} ${it.rewardEventType} ${it.quantity} ${it.referenceID}" }.sorted()
        assertEquals(listOf("HC COMPLETION 20 article-breath", "HC PAGE_READ 5 article-breath",
            "XP COMPLETION 20 article-breath", "XP PAGE_READ 5 article-breath"), given)
        assertEquals(mapOf("HC" to 65L, "XP" to 125L), SharedPrefManager.getInstance().getUserGameProgress()?.rewardQty)
        assertTrue("stored", JobRun.awaitTrue { JobRun.get("userGameProgress/game-$uid")?.get("rewardQty") == mapOf("HC" to 65L, "XP" to 125L) })

        val screen = Robolectric.buildActivity(RewardActivity::class.java, next).setup().get()
        JobRun.idleUntil { screen.supportFragmentManager.fragments.any { it is FragmentRewardHC } }
        assertFalse(screen.isFinishing)
        val xpPage = screen.supportFragmentManager.fragments.filterIsInstance<FragmentRewardHC>().single()
        assertEquals(25, xpPage.requireArguments().getParcelable<UserReward>("userReward")!!.quantity)
    }

    @Test
    fun withoutRewardsTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        JobRun.guest()
        val activity = Robolectric.buildActivity(RewardActivity::class.java, Intent(app, RewardActivity::class.java)).setup().get()
        assertTrue(activity.isFinishing)
    }
}

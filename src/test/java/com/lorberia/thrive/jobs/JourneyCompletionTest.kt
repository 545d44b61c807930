package com.lorberia.thrive.jobs

import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.home.journeys.screens.JourneyCompleteCongratulationsActivity
import com.lorberia.thrive.screens.reward.RewardActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Journey completion: a guest on a one-day reading path ("Basics", seed/one-day-path.json) reads its only
 * article from home; the reward screen's continue button opens the "path completed" screen, which congratulates the
 * user on the path by title, and its button closes it. A path that ended gives way to the path after it.
 */
@RunWith(RobolectricTestRunner::class)
class JourneyCompletionTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun finishingThePathsLastTaskShowsThePathCompleted() {
        JobRun.seed("seed/one-day-path.json")
        val home = JobRun.newGuestAtHome()
        JobRun.tapCompose(home.window.decorView, "How habits form")
        val article = JobRun.follow(home, ContentFlowActivity::class.java)
        JobRun.tap(article.window.decorView, "Done")
        val reward = JobRun.follow(article, RewardActivity::class.java)
        val next = reward.findViewById<View>(R.id.btnContinue)
        assertTrue(JobRun.awaitTrue { next.isShown && next.isClickable })
        JobRun.tap(next)

        val done = JobRun.follow(reward, JourneyCompleteCongratulationsActivity::class.java)
        val root = done.window.decorView
        assertTrue("shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue {
            JobRun.shownTexts(root).containsAll(listOf("Congratulations! You've successfully completed Basics", "Basics"))
        })
        JobRun.tap(root, "Continue")
        assertTrue(done.isFinishing)
    }

    /**
     * A returning user whose path "Breathe" (its reading here one day long) ended yesterday with its article read: the
     * sign-in's rank update moves past the path's end, and the path after it, "Sleep Well", becomes the active one,
     * started on its first day.
     */
    @Test
    fun aPathEndedYesterdayGivesWayToTheNextPath() {
        JobRun.returningUserAtHome { it
            .replace("\"journeys\": {", "\"journeys\": {\"journey-breathe-read\": {\"id\": \"journey-breathe-read\", \"title\": \"Breathe\", " +
                "\"type\": \"ARTICLE\", \"active\": true, \"isDefault\": true, \"duration\": 1, \"subscriptionType\": \"FREE\", \"priority\": 1, " +
                "\"journeySwitchSubscribers\": [\"HABIT\"]},")
            .replace("\"section-breathe-read-1\", \"tasksCompleted\": []", "\"section-breathe-read-1\", \"tasksCompleted\": [\"a-habits\"]") }
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        val active = { (JobRun.get("users/$uid")?.get("active") as Map<*, *>?).orEmpty() }
        assertTrue("active: ${active()}", JobRun.awaitTrue {
            active() == mapOf("ARTICLE" to "journey-sleep-read", "PRIMARY_HABIT_MEDITATION" to "journey-sleep")
        })
        val sleep = { JobRun.await(FirebaseFirestore.getInstance().collection("userJourneys").whereEqualTo("uid", uid).get())
            .documents.map { it.data.orEmpty() }.firstOrNull { it["journeyId"] == "journey-sleep" } }
        assertTrue("${sleep()}", JobRun.awaitTrue { (sleep()?.get("activeJourneySectionRank") as Number?)?.toLong() == 1L })
    }
}

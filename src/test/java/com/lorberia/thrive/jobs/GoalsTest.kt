package com.lorberia.thrive.jobs

import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 15, goals: home's goals "Edit" lists the paths whose meditation journeys can turn into habits; a tapped card is
 * stored among the user's "selectedGoals" in "users".
 */
@RunWith(RobolectricTestRunner::class)
class GoalsTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aTappedGoalIsStoredForTheUser() {
        // the server's content: a "Sleep" path, its article and meditation journeys, the meditation open to habits
        val journey = mapOf("title" to "Sleep", "active" to true, "duration" to 21, "subscriptionType" to "FREE", "priority" to 4,
            "journeySwitchSubscribers" to listOf("HABIT"))
        JobRun.put("journeys/journey-sleep", journey + mapOf("id" to "journey-sleep", "type" to "MEDITATION"))
        JobRun.put("journeys/journey-sleep-read", journey + mapOf("id" to "journey-sleep-read", "type" to "ARTICLE"))
        val home = JobRun.newGuestAtHome()
        val root = home.window.decorView
        val uid = FirebaseAuth.getInstance().currentUser!!.uid

        JobRun.tapCompose(root, "Edit")
        JobRun.tapCompose(root, "Sleep")
        assertTrue(JobRun.awaitTrue { JobRun.find("users", "uid", uid)?.get("selectedGoals") == listOf("journey-sleep") })
    }
}

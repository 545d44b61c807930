package com.lorberia.thrive.jobs

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.screens.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Goals: home's goals "Edit" lists the paths whose meditation journeys can turn into habits; a tapped card is
 * stored among the user's "selectedGoals" in "users", and home's "Your goals" shows the goal's tasks, also after a
 * restart.
 */
@RunWith(RobolectricTestRunner::class)
class GoalsTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aTappedGoalIsStoredForTheUser() {
        // the default seed's "Sleep Well" path: its article and meditation journeys, the meditation open to habits
        val home = JobRun.newGuestAtHome()
        // the sections a goal's tasks come from (the journey's days after the five goals it is given)
        for (r in 6..21) JobRun.put("journeys/journey-sleep/journeySections/s$r", mapOf("id" to "s$r", "rank" to r.toLong(),
            "title" to "Day $r", "tasks" to mapOf("g$r" to mapOf("id" to "g$r", "title" to "Wind down", "rank" to 1L, "durationMin" to 5L))))
        val root = home.window.decorView
        val uid = FirebaseAuth.getInstance().currentUser!!.uid

        JobRun.tapCompose(root, "Edit")
        JobRun.tapCompose(root, "Sleep Well")
        assertTrue(JobRun.awaitTrue { JobRun.find("users", "uid", uid)?.get("selectedGoals") == listOf("journey-sleep") })
        JobRun.back(home)
        assertTrue("goal tasks, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { "Wind down" in JobRun.shownTexts(root) })
        val again = JobRun.follow(JobRun.launch(), HomeActivity::class.java).window.decorView
        assertTrue("after a restart: ${JobRun.shownTexts(again)}", JobRun.awaitTrue { "Wind down" in JobRun.shownTexts(again) })
    }
}

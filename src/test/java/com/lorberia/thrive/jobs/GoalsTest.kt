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
        // the default seed's "Sleep Well" path: its article and meditation journeys, the meditation open to habits
        val home = JobRun.newGuestAtHome()
        val root = home.window.decorView
        val uid = FirebaseAuth.getInstance().currentUser!!.uid

        JobRun.tapCompose(root, "Edit")
        JobRun.tapCompose(root, "Sleep Well")
        assertTrue(JobRun.awaitTrue { JobRun.find("users", "uid", uid)?.get("selectedGoals") == listOf("journey-sleep") })
    }
}

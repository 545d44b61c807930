package com.lorberia.thrive.jobs

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 6: home shows today's plan, the tasks of the sections the user's paths have reached (a new user: the default
 * paths' first sections).
 */
@RunWith(RobolectricTestRunner::class)
class HomePlanTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun homeShowsTodaysPlan() {
        val home = JobRun.newGuestAtHome()
        val root = home.window.decorView
        assertTrue("today's plan, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue {
            JobRun.shownTexts(root).containsAll(listOf("Breath counting", "Body scan"))
        })
    }
}

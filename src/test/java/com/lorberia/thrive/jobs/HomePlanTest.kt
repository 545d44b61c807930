package com.lorberia.thrive.jobs

import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/**
 * Home shows today's plan, the tasks of the sections the user's paths have reached (a new user: the default
 * paths' first sections); a tap on today's meditation opens it.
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
        JobRun.tapCompose(root, "Breath counting")
        val content = JobRun.follow(home, ContentFlowActivity::class.java) as ContentFlowActivity
        assertEquals("the meditation opens", "t-breath", content.currentTask?.id)
    }

    /** The README's signed-in start: a user signed in on this device, with none of their data stored on it yet. */
    @Test
    fun aSignedInUserWithNoLocalDataSeesTheirPlan() {
        val uid = JobRun.signUp()
        JobRun.seed { it.replace("seed-user-1", uid) }
        ShadowChoreographer.setPaused(true)
        val root = JobRun.follow(JobRun.launch(), HomeActivity::class.java).window.decorView
        // their start is long past with no day meditated: the mascot takes today's place until closed
        assertTrue("today's plan, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue {
            val shown = JobRun.shownTexts(root)
            if ("Welcome back" in shown) JobRun.tapComposeBeside(root, "Welcome back")
            shown.containsAll(listOf("Breath counting", "How habits form")) && "Welcome back" !in shown
        })
        val progress = JobRun.find("userProgress", "uid", uid)
        assertTrue("the server keeps their history: $progress", progress?.get("startDate") != null && progress["dayCompletionMap"] is Map<*, *>)
    }
}

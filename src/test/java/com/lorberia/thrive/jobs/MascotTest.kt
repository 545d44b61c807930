package com.lorberia.thrive.jobs

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's mascot, in a class of its own: after another home in the same process, home's first page stays unrefreshed. */
@RunWith(RobolectricTestRunner::class)
class MascotTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    /**
     * A user back after two days without meditating meets the mascot in the day's place; closing it shows the day, whose
     * Discord tile opens the community page (its Back leads home).
     */
    @Test
    fun mascotGreetsAUserBackAfterDaysAway() {
        val root = JobRun.returningUserAtHome(daysAway = 2).window.decorView
        assertTrue("the mascot; shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { "Welcome back" in JobRun.shownTexts(root) })
        assertTrue("Breath counting" !in JobRun.shownTexts(root))
        JobRun.tapComposeBeside(root, "Welcome back")
        assertTrue("the day; shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { "Breath counting" in JobRun.shownTexts(root) })
        JobRun.tapCompose(root, "Join the community on Discord")
        JobRun.tap(root, "Back")
        assertTrue(JobRun.awaitTrue { "Breath counting" in JobRun.shownTexts(root) })
    }
}

package com.lorberia.thrive.jobs

import com.lorberia.thrive.screens.contribution.ContributionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Job 21, donating: the contribution screen offers the store's three cheapest amounts and "more" for the rest;
 * an amount chosen and sent, the Play sheet (none here) answers cancelled, which shows nothing and keeps the
 * screen open.
 */
@RunWith(RobolectricTestRunner::class)
class DonationTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun anAmountChosenAndSentUnpaidShowsNothing() {
        JobRun.seed() // the server's content: the default paths a new user is given
        JobRun.guest()
        val donate = JobRun.start(ContributionActivity::class.java)
        val root = donate.window.decorView

        assertTrue(JobRun.shownTexts(root).toString(), JobRun.awaitTrue { JobRun.shownTexts(root).containsAll(listOf("$0.99", "$2.99", "$4.99")) })
        JobRun.tapCompose(root, "more")
        assertTrue(JobRun.shownTexts(root).toString(), JobRun.awaitTrue { JobRun.shownTexts(root).containsAll(listOf("$19.99", "$49.99")) })
        JobRun.tapCompose(root, "$2.99")
        JobRun.tapCompose(root, "Send $2.99")
        JobRun.awaitTrue(2_000) { false }
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(donate.isFinishing)
    }
}

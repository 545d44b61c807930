package com.lorberia.thrive.jobs

import android.view.View
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.contribution.ContributionActivity
import com.lorberia.thrive.screens.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Donating: the account tab's "Support us" opens the contribution screen, which offers the store's three
 * cheapest amounts and "more" for the rest; an amount chosen and sent, the Play sheet (none here) answers cancelled,
 * which shows nothing and keeps the screen open.
 */
@RunWith(RobolectricTestRunner::class)
class DonationTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun anAmountChosenAndSentUnpaidShowsNothing() {
        val home = JobRun.guestWithNavAtHome()
        tab(home, R.id.menu_account)
        JobRun.tap(home.window.decorView, "Support us")
        val donate = JobRun.follow(home, ContributionActivity::class.java)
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

    private fun tab(home: HomeActivity, id: Int) = home.findViewById<View>(R.id.navigation).let { nav ->
        JobRun.awaitTrue { nav.isShown }
        JobRun.tap(nav.findViewById(id))
    }
}

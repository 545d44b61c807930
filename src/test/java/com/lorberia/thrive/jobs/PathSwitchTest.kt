package com.lorberia.thrive.jobs

import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Switching paths: a guest at home (on the default seed's path "Breathe", an article and a meditation journey
 * of that title) opens the paths tab, taps "Sleep Well", a path never started, and confirms "Start new path"; its
 * article and meditation journeys become the user's active ones ("users".active) and the user's journey starts on
 * its first day ("userJourneys"); the dialog closes on home, which shows the new path's plan.
 */
@RunWith(RobolectricTestRunner::class)
class PathSwitchTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun startingANewPathMakesItTheActiveOne() {
        val home = JobRun.guestWithNavAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        JobRun.tap(home.findViewById<View>(R.id.navigation).findViewById(R.id.menu_item_journey))
        JobRun.tap(home.window.decorView, "Sleep Well")

        assertTrue(JobRun.awaitTrue { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(JobRun.shownTexts(dialog).toString(), "Start new path Sleep Well?" in JobRun.shownTexts(dialog))
        JobRun.tap(dialog, "Start new path")

        val active = { (JobRun.get("users/$uid")?.get("active") as Map<*, *>?).orEmpty() }
        assertTrue("active: ${active()}", JobRun.awaitTrue {
            active() == mapOf("ARTICLE" to "journey-sleep-read", "PRIMARY_HABIT_MEDITATION" to "journey-sleep")
        })
        assertTrue(JobRun.awaitTrue { JobRun.find("userJourneys", "journeyId", "journey-sleep")?.get("uid") == uid })
        assertEquals(1L, (JobRun.find("userJourneys", "journeyId", "journey-sleep")!!["activeJourneySectionRank"] as Number).toLong())
        // once switched, the dialog is gone and home shows the new path's plan
        val texts = { JobRun.shownTexts(home.window.decorView) }
        assertTrue(texts().toString(), JobRun.awaitTrue { ShadowDialog.getShownDialogs().none { it.isShowing } &&
            "Sleep and the mind" in texts() && "Breathe" !in texts() })
    }
}

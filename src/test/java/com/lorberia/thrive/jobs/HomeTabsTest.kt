package com.lorberia.thrive.jobs

import android.view.View
import com.lorberia.thrive.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home's tabs: a returning user, at home with the bottom navigation shown (every tab's title), taps each tab and sees
 * its page: the paths with the user's own ("Breathe") under "Active" and another to choose, the account's details,
 * today's plan again, and the forest with the seed's meditation minutes.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun eachTabShowsItsPage() {
        val home = JobRun.returningUserAtHome()
        val root = home.window.decorView
        val tabs = listOf("Home", "Paths", "Forest", "Coach", "Account")
        assertTrue("every tab's title and the day's plan; shown: ${JobRun.shownTexts(root)}",
            JobRun.awaitTrue { JobRun.shownTexts(root).containsAll(tabs + "Breath counting") })
        JobRun.tap(home.findViewById<View>(R.id.navigation).findViewById(R.id.menu_item_journey))
        val paths = listOf("Active", "Breathe", "Choose a different path", "Sleep Well")
        assertTrue("$paths in order; shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue {
            paths.map(JobRun.shownTexts(root)::indexOf).let { at -> at[0] >= 0 && at.zipWithNext().all { (a, b) -> a < b } }
        })
        // the forest's first visit opens its onboarding, which hides the navigation, so it comes last
        for ((tab, shows) in listOf(R.id.menu_account to "Account details",
                R.id.menu_item_ki_home to "Breath counting", R.id.menu_games to "42m")) {
            JobRun.tap(home.findViewById<View>(R.id.navigation).findViewById(tab))
            assertTrue("$shows; shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { shows in JobRun.shownTexts(root) })
        }
    }
}

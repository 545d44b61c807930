package com.lorberia.thrive.jobs

import android.view.View
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The habit coach: the coach tab loads the coach's page (the task that the Remote Config default
 * "default_habit_coach_task" names) and, on its first visit, tells how the coaching works above "I'm interested".
 */
@RunWith(RobolectricTestRunner::class)
class HabitCoachTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun theCoachTabShowsHowTheCoachingWorks() {
        val page = """{"habitCoachBenefits":["A coach who knows your goals"],
            "habitCoachWorks":[{"image":"ic_green_check_done","working":"Pick the habits you want"}],
            "habitCoachServices":[{"image":"ic_unlimited_habits","title":"Weekly check-ins","description":"Every Monday"}]}"""
        JobRun.put("tasks/habit_coach", mapOf("referenceId" to "habit_coach", "content" to page))
        val home = JobRun.guestWithNavAtHome()
        val root = home.window.decorView

        tab(home, R.id.menu_coach)
        assertTrue("shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { "Pick the habits you want" in JobRun.shownTexts(root) })
        JobRun.tap(root, home.getString(R.string.interested))
    }

    private fun tab(home: HomeActivity, id: Int) = home.findViewById<View>(R.id.navigation).let { nav ->
        JobRun.awaitTrue { nav.isShown }
        JobRun.tap(nav.findViewById(id))
    }
}

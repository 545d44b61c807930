package com.lorberia.thrive.jobs

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * The unguided timer: from home's timer entry a returning user picks a length, the session plays and counts
 * down (its stop button asks whether to give up the reward; Continue goes on) to the completion screen: the day's
 * completion map counts the meditation under today's day since the user's start, and when the session's rewards are
 * stored the user's game progress (level, trees) is kept.
 */
@RunWith(RobolectricTestRunner::class)
class UnguidedTimerTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aTimedSessionRunToItsEndCountsForTheDay() {
        val home = JobRun.returningUserAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        var game: Map<String, Any>? = null
        assertTrue("the user's game progress", JobRun.awaitTrue { game = JobRun.find("userGameProgress", "uid", uid); game != null })
        JobRun.tapCompose(home.window.decorView, "Meditate with a timer")
        val timer = JobRun.follow(home, UnguidedMeditationActivity::class.java)
        val root = timer.window.decorView

        JobRun.tap(root, "1 min")
        assertTrue("counts down, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue { JobRun.shownTexts(root).containsAll(listOf("1 min", "00:58")) })
        // stop asks whether to give up the session's reward; Continue keeps the session going
        JobRun.tap(timer.findViewById<View>(R.id.stopButton))
        var dialog: DialogFragment? = null
        assertTrue("the stop dialog", JobRun.awaitTrue {
            dialog = (timer as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }; dialog != null })
        val asked = dialog!!.dialog!!.window!!.decorView
        assertTrue("its text: ${JobRun.shownTexts(asked)}", JobRun.shownTexts(asked).containsAll(listOf(
            timer.getString(R.string.dialog_lost_reward_meditation_message), timer.getString(R.string.dialog_already_lost_reward_message))))
        JobRun.tap(asked, "Continue")
        assertTrue("the dialog closes", JobRun.awaitTrue { dialog!!.dialog == null })
        assertTrue("finished, shown: ${JobRun.shownTexts(root)}", JobRun.awaitTrue(75_000) { "Congratulations!" in JobRun.shownTexts(root) })

        // the day's key as the guided player's: the days since the seed's start (JobRun's past days) + 1, not day 1
        val today = "${Utils.calendarDaysBetween(Date(1760000000000L), Date()) + 1}"
        assertTrue("day $today counts the meditation", JobRun.awaitTrue {
            val day = (JobRun.find("userProgress", "uid", uid)?.get("dayCompletionMap") as? Map<*, *>)?.get(today) as? Map<*, *>
            ((day?.get("MEDITATION") as? Number)?.toDouble() ?: 0.0) >= 1
        })
        var kept: Map<String, Any> = game!!
        assertTrue("the session's rewards stored", JobRun.awaitTrue { kept = JobRun.find("userGameProgress", "uid", uid)!!; kept["lastUpdatedMs"] != game!!["lastUpdatedMs"] })
        fun trees(of: Map<String, Any>) = (of["objects"] as List<*>).map { (it as Map<*, *>)["name"] }
        assertEquals("level", game!!["level"], kept["level"])
        assertEquals("trees", trees(game!!), trees(kept))
    }
}

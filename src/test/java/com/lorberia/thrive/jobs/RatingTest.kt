package com.lorberia.thrive.jobs

import android.app.Activity
import android.widget.EditText
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.rating.RatingFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Rating the app from home: a returning user past section 5 (the path "Breathe" at section 6, which the day's rank update moves on to 7), who meditated
 * on the two days before, meets the star rating on home. Two stars and Submit open RatingFeedbackActivity with the rating; the feedback typed there is saved
 * with it in "ratingFeedback", and the screen closes with RESULT_OK (its send button stays off while the text is empty).
 * Five stars and Submit ask for a rating in the store (DialogAppRating).
 */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    /** Home with the stars shown; the user's [stars] tapped on the bar, then Submit. */
    private fun rateAtHome(stars: Int): HomeActivity {
        for ((rank, task) in listOf(6 to "Open awareness", 7 to "Body scan")) {
            JobRun.put("journeys/journey-breathe/journeySections/section-breathe-$rank", mapOf("id" to "section-breathe-$rank", "rank" to rank.toLong(),
                "title" to "Day $rank", "tasks" to mapOf("t-$rank" to mapOf("id" to "t-$rank", "title" to task, "rank" to 1L, "durationMin" to 5L))))
        }
        val home = JobRun.returningUserAtHome {
            it.replace("\"activeJourneySectionRank\": 1, \"activeJourneySectionId\": \"section-breathe-1\"",
                    "\"activeJourneySectionRank\": 6, \"activeJourneySectionId\": \"section-breathe-6\"")
        }
        // the shown card's views (home redrawn for today may keep a hidden copy of the card)
        fun shown(id: Int) = JobRun.shown(home.window.decorView).firstOrNull { it.id == id && it.width > 0 }
        var bar: RatingBar? = null
        assertTrue("the stars, shown: ${JobRun.shownTexts(home.window.decorView)}", JobRun.awaitTrue {
            bar = shown(R.id.ratingBar) as RatingBar?; bar != null
        })
        JobRun.tap(bar!!, (stars - 0.2f) / bar!!.numStars)
        assertEquals(stars.toFloat(), bar!!.rating)
        JobRun.tap(requireNotNull(shown(R.id.submitButton)))
        return home
    }

    @Test
    fun twoStarsOpenTheFeedbackThatIsSavedWithTheRating() {
        val home = rateAtHome(2)
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        val activity = JobRun.follow(home, RatingFeedbackActivity::class.java)
        val send = activity.findViewById<RoundedIconButton>(R.id.sendFeedbackBtn)
        assertFalse(send.isButtonEnable)

        JobRun.type(activity.findViewById<EditText>(R.id.rfEvent), "More sleep meditations please")
        JobRun.tap(send)
        JobRun.idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = requireNotNull(JobRun.find("ratingFeedback", "uid", uid))
        assertEquals(2L, (saved["rating"] as Number).toLong())
        assertEquals("More sleep meditations please", saved["feedback"])
    }

    @Test
    fun fiveStarsAskForTheStoreRating() {
        val home = rateAtHome(5)
        assertTrue("the store rating dialog", JobRun.awaitTrue {
            (home.supportFragmentManager.findFragmentByTag("dialog_rate_on_playstore") as DialogFragment?)?.dialog?.isShowing == true
        })
    }
}

package com.lorberia.thrive.jobs

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.screens.rating.RatingFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 26, rating the app: a rating below five stars on the home screen opens RatingFeedbackActivity with the
 * rating and the user's day number; the feedback typed there is saved with both in "ratingFeedback", and the
 * screen closes with RESULT_OK. The send button stays off while the text is empty. Nothing in home's live tab shows
 * the star rating (no SetupRatingsBar event is sent, and the older task list that held it is not used), so the test
 * opens the screen over home with the intent home's handleRatingSubmit gives a 3-star rating.
 */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun lowRatingFeedbackIsSavedWithTheRatingAndDay() {
        val home = JobRun.newGuestAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        val intent = Intent(home, RatingFeedbackActivity::class.java).putExtra("rating", 3).putExtra("day_number", 0)
        val activity = Robolectric.buildActivity(RatingFeedbackActivity::class.java, intent).setup().get()
        val send = activity.findViewById<RoundedIconButton>(R.id.sendFeedbackBtn)
        assertFalse(send.isButtonEnable)

        activity.findViewById<EditText>(R.id.rfEvent).setText("More sleep meditations please")
        JobRun.tap(send)
        JobRun.idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = requireNotNull(JobRun.find("ratingFeedback", "uid", uid))
        assertEquals(3L, (saved["rating"] as Number).toLong())
        assertEquals(0L, (saved["dayNumber"] as Number).toLong())
        assertEquals("More sleep meditations please", saved["feedback"])
    }
}

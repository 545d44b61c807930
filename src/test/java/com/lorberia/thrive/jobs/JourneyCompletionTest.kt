package com.lorberia.thrive.jobs

import android.content.Intent
import android.view.View
import com.lorberia.thrive.screens.home.journeys.screens.JourneyCompleteCongratulationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 14, journey completion: the "path completed" screen (opened by the reward screen's continue button once the
 * path is done) looks up the user's active meditation journey ("users" → "journeys") and congratulates the user on
 * it by title; its button closes the screen. (JourneyCompletionActivity, the next-path chooser, has no launcher.)
 */
@RunWith(RobolectricTestRunner::class)
class JourneyCompletionTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun theCompletedPathIsNamedAndTheButtonCloses() {
        val uid = JobRun.signUp()
        JobRun.put("users/$uid", mapOf("id" to uid, "uid" to uid, "name" to "Ada", "createdAtMs" to 1760000000000L,
            "utcOffset" to 0, "userZoneId" to "UTC",
            "active" to mapOf("ARTICLE" to "journey-calm-read", "PRIMARY_HABIT_MEDITATION" to "journey-calm")))
        JobRun.put("journeys/journey-calm", mapOf("id" to "journey-calm", "title" to "Calm Mind", "imageId" to "",
            "type" to "PRIMARY_HABIT_MEDITATION", "active" to true, "duration" to 21))

        val intent = Intent(RuntimeEnvironment.getApplication(), JourneyCompleteCongratulationsActivity::class.java)
            .putExtra("INTENT_TASK_TYPE", "meditation")
        val activity = JobRun.start(JourneyCompleteCongratulationsActivity::class.java, intent)
        assertTrue(JobRun.awaitTrue { activity.binding.journeyCompleted.rootLayout.visibility == View.VISIBLE })

        assertEquals("Congratulations you ve successfully completed journey Calm Mind", activity.binding.titleText.text.toString())
        assertEquals("Calm Mind", activity.binding.journeyCompleted.textView.text.toString())
        activity.binding.button.performClick()
        assertTrue(activity.isFinishing)
    }
}

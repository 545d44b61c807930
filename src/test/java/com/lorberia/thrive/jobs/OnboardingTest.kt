package com.lorberia.thrive.jobs

import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Onboarding: a new guest, from the launcher, is sent from the sign-in screen to the ritual setup, answers its
 * question (the answer is a user preference), sets the daily reminder and lands on home with the default paths.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aNewGuestAnswersSetsAReminderAndGoesHome() {
        JobRun.newGuestAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)

        var user: Map<String, Any>? = null
        assertTrue("the answer in the user's preferences", JobRun.awaitTrue {
            user = JobRun.get("users/$uid"); (user?.get("userPreferences") as? Map<*, *>)?.get("skillLevel") == "sl2"
        })
        assertEquals(mapOf("PRIMARY_HABIT_MEDITATION" to "journey-breathe", "ARTICLE" to "journey-breathe-read"), user!!["active"])
        // "A few times" leads to the reminder page with the morning time preset (ContentQuizFragment)
        var reminder: Map<String, Any>? = null
        assertTrue("the reminder", JobRun.awaitTrue { reminder = JobRun.find("userReminders", "uid", uid); reminder != null })
        assertEquals(8L, (reminder!!["hour"] as Number).toLong())
        assertEquals(false, reminder!!["notificationOff"])
    }
}

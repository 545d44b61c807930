package com.lorberia.thrive.jobs

import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import com.lorberia.thrive.service.MediaPlaybackService
import com.lorberia.thrive.service.PlayerService
import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity
import com.lorberia.thrive.screens.signin.SignInActivity
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 5, onboarding: a new guest is sent from the landing screen to the ritual setup, answers its question
 * (the answer is a user preference), sets the daily reminder and lands on the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the element showing [text], as a user does: the nearest view that handles the tap. */
    private fun tap(root: View, text: String): Boolean {
        var v: View? = find(root, text) ?: return false
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        return v?.performClick() ?: false
    }


    /** The system binds the app's own media services (Robolectric binds nothing by itself). */
    private fun bindServices() {
        val app = RuntimeEnvironment.getApplication()
        val media = Robolectric.buildService(MediaPlaybackService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaPlaybackService::class.java),
            media.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        val player = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java),
            player.onBind(Intent(app, PlayerService::class.java)))
    }

    @Test
    fun aNewGuestAnswersSetsAReminderAndGoesHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        bindServices()
        JobRun.signOut()
        val signIn = JobRun.start(SignInActivity::class.java)
        signIn.findViewById<View>(R.id.button).performClick()
        val next = JobRun.nextStarted(signIn)
        assertEquals(RitualFlowActivity::class.java.name, next?.component?.className)
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)

        val ritual = Robolectric.buildActivity(RitualFlowActivity::class.java, next).setup().get()
        val root = ritual.window.decorView
        assertTrue("the question's choices", JobRun.awaitTrue { find(root, "A few times") != null })
        assertTrue(tap(root, "A few times"))
        assertTrue("the reminder page", JobRun.awaitTrue { find(root, "Set reminder") != null })
        assertTrue(tap(root, "Set reminder"))

        val home = JobRun.nextStarted(ritual)
        assertEquals(HomeActivity::class.java.name, home?.component?.className)
        assertTrue(SharedPrefManager.getInstance().isOnboardingCompleted())
        assertTrue("the answer in the user's preferences", JobRun.awaitTrue {
            (JobRun.find("users", "uid", uid)?.get("userPreferences") as? Map<*, *>)?.get("skillLevel") == "sl2"
        })
        // "A few times" leads to the reminder page with the morning time preset (ContentQuizFragment)
        var reminder: Map<String, Any>? = null
        assertTrue("the reminder", JobRun.awaitTrue { reminder = JobRun.find("userReminders", "uid", uid); reminder != null })
        assertEquals(8L, (reminder!!["hour"] as Number).toLong())
        assertEquals(false, reminder!!["notificationOff"])
    }
}

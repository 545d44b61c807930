package com.lorberia.thrive.jobs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.domain.model.user.totalMeditations
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.calendar.CalendarDailyViewBindingFragment
import com.lorberia.thrive.screens.intro.SignupPromptActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A guest who has meditated three times today is asked, back on home, to keep their progress with an email
 * (SignupPromptChecker); they add an email and password on the prompt, and keep their account and its data.
 * A guest who gives, on the account tab, the email of an account they already have is offered to switch to it; when
 * the device's channel can't be read (none was stored: the device has no push token here), they are told it failed.
 */
@RunWith(RobolectricTestRunner::class)
class AnonymousUpgradeTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aGuestAfterThreeMeditationsAddsAnEmailToTheSameAccount() {
        val home = JobRun.newGuestAtHome()
        val auth = FirebaseAuth.getInstance()
        val uid = requireNotNull(auth.uid)
        repeat(3) {
            JobRun.tapCompose(home.window.decorView, "Meditate with a timer")
            val timer = JobRun.opened(UnguidedMeditationActivity::class.java)
            JobRun.tap(timer.window.decorView, "1 min")
            val done = JobRun.awaitTrue(120_000) { "Congratulations!" in JobRun.shownTexts(timer.window.decorView) }
            assertTrue("finished: ${JobRun.shownTexts(timer.window.decorView)}", done)
            JobRun.tap(timer.findViewById<View>(R.id.btnNext))
            // Home offers the prompt when it resumes, from the progress its plan has received by then.
            assertTrue("home has the meditation", JobRun.awaitTrue { countedMeditations(home) > it })
            JobRun.returnTo(home)
        }

        val prompt = JobRun.opened(SignupPromptActivity::class.java)
        val email = JobRun.newEmail()
        JobRun.type(prompt.findViewById<TextView>(R.id.editEmail), email)
        JobRun.type(prompt.findViewById<TextView>(R.id.editPassword), JobRun.PASSWORD)
        JobRun.tap(prompt.findViewById<View>(R.id.btnEmailSignIn))

        assertTrue("the email is linked", JobRun.awaitTrue { auth.currentUser?.email == email })
        assertEquals(uid, auth.uid)
        assertFalse(requireNotNull(auth.currentUser).isAnonymous)
        assertTrue("the user document has the email", JobRun.awaitTrue { JobRun.find("users", "uid", uid)?.get("email") == email })
    }

    @Test
    fun aGuestSwitchingToTheirAccountIsToldWhenTheSwitchFails() {
        val email = JobRun.newEmail()
        JobRun.signUp(email)
        val home = JobRun.guestWithNavAtHome()
        val uid = FirebaseAuth.getInstance().uid
        JobRun.tap(home.findViewById<View>(R.id.navigation).findViewById(R.id.menu_account))
        JobRun.type(home.findViewById<TextView>(R.id.editEmail), email)
        JobRun.type(home.findViewById<TextView>(R.id.editPassword), JobRun.PASSWORD)
        JobRun.tap(home.findViewById<View>(R.id.btnEmailSignIn))
        fun switchButton() = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { it.findViewById<View>(R.id.actionButton) }
        assertTrue("asked to switch", JobRun.awaitTrue { switchButton() != null })
        JobRun.tap(switchButton()!!)

        assertTrue("told it failed", JobRun.awaitTrue { ShadowToast.getTextOfLatestToast() == "Sign in FAILURE. RETRY!" })
        assertFalse("still signing in", ShadowDialog.getShownDialogs().any { it.isShowing })
        assertEquals(uid, FirebaseAuth.getInstance().uid)
    }

    private fun countedMeditations(home: HomeActivity): Int {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        return all(home.supportFragmentManager.fragments).filterIsInstance<CalendarDailyViewBindingFragment>()
            .sumOf { it.userProgressMap.totalMeditations() }
    }
}

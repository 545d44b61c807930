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

/**
 * A guest who has meditated three times today is asked, back on home, to keep their progress with an email
 * (SignupPromptChecker); they add an email and password on the prompt, and keep their account and its data.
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

    private fun countedMeditations(home: HomeActivity): Int {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        return all(home.supportFragmentManager.fragments).filterIsInstance<CalendarDailyViewBindingFragment>()
            .sumOf { it.userProgressMap.totalMeditations() }
    }
}

package com.lorberia.thrive.jobs

import android.view.View
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.signin.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: on the landing screen a visitor starts as a guest, or signs in to an email account. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aGuestGetsAnAnonymousAccountAndAUserDocument() {
        JobRun.seed() // the server's content: the default paths a new user is given
        JobRun.signOut()
        val activity = JobRun.launch() as SignInActivity
        JobRun.tap(activity.findViewById<View>(R.id.button))

        val auth = FirebaseAuth.getInstance()
        assertTrue("signed in as a guest", JobRun.awaitTrue { auth.currentUser?.isAnonymous == true })
        val uid = requireNotNull(auth.uid)
        assertTrue("the new user's document", JobRun.awaitTrue { JobRun.find("users", "uid", uid) != null })
    }

    @Test
    fun anEmailWithoutAnAccountIsToldSo() {
        JobRun.signOut()
        val activity = JobRun.launch() as SignInActivity
        JobRun.tap(activity.window.decorView, "Sign in")

        activity.findViewById<EditText>(R.id.editEmail).setText(JobRun.newEmail())
        activity.findViewById<EditText>(R.id.editPassword).setText(JobRun.PASSWORD)
        JobRun.tap(activity.findViewById<View>(R.id.btnEmailSignIn))

        assertTrue("the user-not-found dialog", JobRun.awaitTrue {
            activity.supportFragmentManager.findFragmentByTag("UserNotFoundDialog")?.view?.let { "No account was found for this email" in JobRun.shownTexts(it) } == true
        })
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }
}

package com.lorberia.thrive.jobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.signin.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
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
        JobRun.signOut()
        val activity = JobRun.start(SignInActivity::class.java)
        activity.findViewById<View>(R.id.button).performClick()

        val auth = FirebaseAuth.getInstance()
        assertTrue("signed in as a guest", JobRun.awaitTrue { auth.currentUser?.isAnonymous == true })
        val uid = requireNotNull(auth.uid)
        assertTrue("the new user's document", JobRun.awaitTrue { JobRun.find("users", "uid", uid) != null })
    }

    @Test
    fun anEmailAccountSignsInAfterOneWrongPassword() {
        val email = JobRun.newEmail()
        val uid = JobRun.signUp(email)
        JobRun.put("users/$uid", mapOf("uid" to uid, "id" to uid, "name" to "Grace", "email" to email, "active" to mapOf("PRIMARY_HABIT_MEDITATION" to "journey-calm")))
        JobRun.signOut()

        val activity = JobRun.start(SignInActivity::class.java)
        activity.findViewById<View>(R.id.signInText).performClick()
        JobRun.awaitTrue { activity.findViewById<View>(R.id.btnEmailSignIn) != null }

        activity.findViewById<EditText>(R.id.editEmail).setText(email)
        activity.findViewById<EditText>(R.id.editPassword).setText("not-the-password")
        activity.findViewById<View>(R.id.btnEmailSignIn).performClick()
        val passwordError = activity.findViewById<TextView>(R.id.passwordError)
        assertTrue("the wrong password is reported", JobRun.awaitTrue { passwordError.isShown })
        assertEquals("Incorrect Password", passwordError.text.toString())
        assertEquals(null, FirebaseAuth.getInstance().currentUser)

        activity.findViewById<EditText>(R.id.editPassword).setText(JobRun.PASSWORD)
        activity.findViewById<View>(R.id.btnEmailSignIn).performClick()
        assertTrue("signed in to the account", JobRun.awaitTrue { FirebaseAuth.getInstance().uid == uid })
        val next = JobRun.nextStarted(activity)
        assertNotNull("the signed-in user is routed on", next)
        assertNotEquals(SignInActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun anEmailWithoutAnAccountIsToldSo() {
        JobRun.signOut()
        val activity = JobRun.start(SignInActivity::class.java)
        activity.findViewById<View>(R.id.signInText).performClick()
        JobRun.awaitTrue { activity.findViewById<View>(R.id.btnEmailSignIn) != null }

        activity.findViewById<EditText>(R.id.editEmail).setText(JobRun.newEmail())
        activity.findViewById<EditText>(R.id.editPassword).setText(JobRun.PASSWORD)
        activity.findViewById<View>(R.id.btnEmailSignIn).performClick()

        assertTrue("the user-not-found dialog", JobRun.awaitTrue { activity.supportFragmentManager.findFragmentByTag("UserNotFoundDialog") != null })
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }
}

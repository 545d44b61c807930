package com.lorberia.thrive.jobs

import android.view.View
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.intro.SignupPromptActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3: a guest keeps their account and its data when they add an email and password to it. */
@RunWith(RobolectricTestRunner::class)
class AnonymousUpgradeTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aGuestAddsAnEmailToTheSameAccount() {
        val auth = FirebaseAuth.getInstance()
        auth.signOut()
        val uid = requireNotNull(JobRun.await(auth.signInAnonymously()).user).uid
        JobRun.put("users/$uid", mapOf("uid" to uid, "id" to uid, "name" to "Guest", "email" to "", "active" to mapOf("PRIMARY_HABIT_MEDITATION" to "journey-calm")))
        val email = JobRun.newEmail()

        val activity = JobRun.start(SignupPromptActivity::class.java)
        activity.findViewById<EditText>(R.id.editEmail).setText(email)
        activity.findViewById<EditText>(R.id.editPassword).setText(JobRun.PASSWORD)
        activity.findViewById<View>(R.id.btnEmailSignIn).performClick()

        assertTrue("the email is linked", JobRun.awaitTrue { auth.currentUser?.email == email })
        assertEquals(uid, auth.uid)
        assertFalse(requireNotNull(auth.currentUser).isAnonymous)
        assertTrue("the user document has the email", JobRun.awaitTrue { JobRun.get("users/$uid")?.get("email") == email })
    }
}

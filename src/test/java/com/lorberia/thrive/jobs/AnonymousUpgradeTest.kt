package com.lorberia.thrive.jobs

import android.content.Intent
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
import org.robolectric.RuntimeEnvironment

/**
 * Job 3: a guest (made on the landing screen) keeps their account and its data when they add an email and password
 * on the sign-up prompt, which home opens as SignupPromptChecker does.
 */
@RunWith(RobolectricTestRunner::class)
class AnonymousUpgradeTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aGuestAddsAnEmailToTheSameAccount() {
        JobRun.seed() // the server's content: the default paths a new user is given
        JobRun.signOut()
        val signIn = JobRun.launch()
        JobRun.tap(signIn.findViewById<View>(R.id.button))
        val auth = FirebaseAuth.getInstance()
        check(JobRun.awaitTrue { auth.uid?.let { JobRun.find("users", "uid", it) } != null })
        val uid = requireNotNull(auth.uid)
        val email = JobRun.newEmail()

        val prompt = JobRun.start(SignupPromptActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SignupPromptActivity::class.java))
        prompt.findViewById<EditText>(R.id.editEmail).setText(email)
        prompt.findViewById<EditText>(R.id.editPassword).setText(JobRun.PASSWORD)
        JobRun.tap(prompt.findViewById<View>(R.id.btnEmailSignIn))

        assertTrue("the email is linked", JobRun.awaitTrue { auth.currentUser?.email == email })
        assertEquals(uid, auth.uid)
        assertFalse(requireNotNull(auth.currentUser).isAnonymous)
        assertTrue("the user document has the email", JobRun.awaitTrue { JobRun.find("users", "uid", uid)?.get("email") == email })
    }
}

/*
 * Drives the landing screen under Robolectric in five ways: a guest start, an email with no
 * account, an email sign-in for an account already set up, a new Google account, and a cancelled
 * Google sign-in. Each test signs out first and casts `JobRun.launch()` to SignInActivity, so a
 * launch that routes anywhere else fails there. Outcomes are read from FirebaseAuth's current user
 * and from stored documents looked up by their "uid" field, polled with `JobRun.awaitTrue` because
 * sign-in and the writes finish asynchronously. The tests that go on past sign-in first grant the
 * notification permission, bind services and seed content.
 */
package com.lorberia.thrive.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity
import com.lorberia.thrive.screens.signin.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** On the landing screen a visitor starts as a guest, or signs in to an email or a Google account. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun aGuestGetsAnAnonymousAccountAndAUserDocument() {
        JobRun.seed() // the server's content: the default paths a new user is given
        JobRun.signOut()
        val activity = JobRun.launch() as SignInActivity
        // The message carries every shown text, so a failure shows what the screen held instead of
        // "Get started".
        assertTrue(JobRun.shownTexts(activity.window.decorView).toString(), "Get started" in JobRun.shownTexts(activity.window.decorView))
        // The guest start is tapped by its view id, not by its label.
        JobRun.tap(activity.findViewById<View>(R.id.button))

        val auth = FirebaseAuth.getInstance()
        // `isAnonymous` is what separates a guest account from an email or Google one.
        assertTrue("signed in as a guest", JobRun.awaitTrue { auth.currentUser?.isAnonymous == true })
        val uid = requireNotNull(auth.uid)
        // The user document is written after the account exists, so its lookup by uid is polled
        // too.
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

        // The message is looked up inside the "UserNotFoundDialog" fragment's own view, so the
        // same text shown elsewhere on screen would not pass.
        assertTrue("the user-not-found dialog", JobRun.awaitTrue {
            activity.supportFragmentManager.findFragmentByTag("UserNotFoundDialog")?.view?.let { "No account was found for this email" in JobRun.shownTexts(it) } == true
        })
        // A failed email sign-in must leave no one signed in.
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun theEmailButtonOpensTheEmailFormThatSignsIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        JobRun.bindServices()
        JobRun.seed()
        val email = JobRun.newEmail()
        // The account is created and then signed out, so the form below signs in to an existing
        // account from a signed-out state.
        val uid = JobRun.signUp(email)
        JobRun.signOut()
        // The returning-user seed gets this account's uid and email, and its quoted
        // "planted-13h-ago" placeholder becomes a bare millisecond number 13 × 3,600,000 =
        // 46,800,000 ms before now.
        JobRun.seed("seed/returning-user.json") {
            it.replace("returning-uid", uid).replace("returning-email", email)
                .replace("\"planted-13h-ago\"", "${System.currentTimeMillis() - 13 * 3600_000L}")
        }
        val activity = JobRun.launch() as SignInActivity
        JobRun.tap(activity.window.decorView, "Sign in")
        JobRun.tap(activity.window.decorView, "Sign in with email")

        // the email screen: the form, without the other ways to sign in
        val form = activity.findViewById<ViewGroup>(R.id.container)
        assertTrue("the email form", JobRun.awaitTrue { form.findViewById<View>(R.id.editEmail)?.isShown == true })
        // Only the form container is searched, so the Google choice must be gone from it, not just
        // hidden elsewhere.
        assertFalse("the sign-in choices", "Sign in with Google" in JobRun.shownTexts(form))
        JobRun.type(form.findViewById(R.id.editEmail), email)
        JobRun.type(form.findViewById(R.id.editPassword), JobRun.PASSWORD)
        JobRun.tap(form.findViewById<View>(R.id.btnEmailSignIn))

        // From here Robolectric stops dispatching frame callbacks while the test follows the
        // sign-in to home.
        ShadowChoreographer.setPaused(true)
        assertTrue(JobRun.follow(activity, HomeActivity::class.java) is HomeActivity)
        // Home must open for the same uid that `signUp` returned above.
        assertEquals(uid, FirebaseAuth.getInstance().uid)
    }

    @Test
    fun aNewGoogleAccountIsSetUpAndGoesHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        JobRun.bindServices()
        JobRun.seed()
        JobRun.signOut()
        val activity = JobRun.launch() as SignInActivity
        JobRun.tap(activity.window.decorView, "Sign in")
        JobRun.tap(activity.window.decorView, "Sign in with Google")
        val email = JobRun.newEmail()
        // The picker is answered with a fresh address, so Google sign-in creates a new account.
        JobRun.googlePicks(activity, email)

        // the app starts again for the new account: the user is set up, then the ritual set-up and home
        val ritual = JobRun.follow(activity, RitualFlowActivity::class.java)
        JobRun.tap(ritual.window.decorView, "A few times")
        JobRun.tap(ritual.window.decorView, "Set reminder")
        ShadowChoreographer.setPaused(true)
        val home = JobRun.follow(ritual, HomeActivity::class.java)
        // On failure the message names whatever screen `follow` reached instead.
        assertTrue("home, not ${home.javaClass.simpleName}", home is HomeActivity)
        val user = requireNotNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(email, user.email)
        // A non-empty "active" map means the setup gave the new user paths from the seeded
        // content.
        assertTrue("the user's document with its paths", JobRun.awaitTrue {
            (JobRun.find("users", "uid", user.uid)?.get("active") as? Map<*, *>)?.isNotEmpty() == true
        })
        assertTrue("today's plan", JobRun.awaitTrue { "How habits form" in JobRun.shownTexts(home.window.decorView) })
    }

    @Test
    fun aCancelledGoogleSignInCanBeTriedAgain() {
        JobRun.signOut()
        val activity = JobRun.launch() as SignInActivity
        JobRun.tap(activity.window.decorView, "Sign in")
        JobRun.tap(activity.window.decorView, "Sign in with Google")
        // The progress dialog must show right after the tap, with no waiting.
        assertTrue("signing in", ShadowDialog.getLatestDialog()?.isShowing == true)
        // A null pick answers the picker as cancelled.
        JobRun.googlePicks(activity, null)

        // The cancel must dismiss the progress dialog, or the second tap below would not reach the
        // button.
        assertFalse("still signing in", ShadowDialog.getLatestDialog()?.isShowing == true)
        JobRun.tap(activity.window.decorView, "Sign in with Google")
        JobRun.googlePicks(activity, null) // the picker is asked again
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }
}

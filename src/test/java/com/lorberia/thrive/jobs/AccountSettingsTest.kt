package com.lorberia.thrive.jobs

import android.view.View
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.signin.SignInActivity
import com.lorberia.thrive.store.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Account settings: a guest adds an email and password on the account tab (the app restarts signed in),
 * picks "Dark" then "Light" under "Dark mode" (each time home, recreated, shows its bottom navigation and "Home" opens
 * the home tab), opens the account details and goes back (the tabs are there again), then signs out from the account details, is asked first and confirms; the user is signed out, their stored
 * settings are cleared (the theme back to light) and the sign-in screen shows; signed in again with the email, the user
 * is home with the paths they had.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun signingOutClearsTheUserAndSigningInAgainGoesHome() {
        val auth = FirebaseAuth.getInstance()
        var home = emailUserOnAccountTab()
        // a theme picked on the account tab recreates home, which shows its bottom navigation again
        for (theme in listOf("Dark", "Light")) {
            JobRun.tap(home.window.decorView, "Dark mode")
            JobRun.awaitTrue { ShadowDialog.getLatestDialog()?.isShowing == true }
            home = JobRun.recreated(home) {
                JobRun.tapCompose(requireNotNull(ShadowDialog.getLatestDialog()).window!!.decorView, theme)
            } as HomeActivity
            val nav = home.findViewById<View>(R.id.navigation)
            assertTrue("no bottom navigation after $theme", JobRun.awaitTrue { nav.isShown })
            JobRun.tap(nav.findViewById(R.id.menu_item_ki_home))
            assertTrue("no home tab; shown: ${JobRun.shownTexts(home.window.decorView)}",
                JobRun.awaitTrue { "How habits form" in JobRun.shownTexts(home.window.decorView) })
            JobRun.tap(nav.findViewById(R.id.menu_account))
        }
        val email = requireNotNull(auth.currentUser?.email)
        val uid = requireNotNull(auth.currentUser).uid
        assertTrue(SharedPrefManager.getInstance().getUserName().isNotBlank())
        // back from the account details, the account tab shows its bottom navigation again
        JobRun.tapAtTop(home.window.decorView, "Account details")
        JobRun.back(home)
        assertTrue("no bottom navigation", JobRun.awaitTrue { home.findViewById<View>(R.id.navigation).isShown })

        JobRun.tapAtTop(home.window.decorView, "Account details")
        JobRun.awaitTrue { "Sign out" in JobRun.shownTexts(home.window.decorView) } // the details slide in
        JobRun.tap(home.findViewById<View>(R.id.logoutButton))
        JobRun.tap(requireNotNull(ShadowDialog.getLatestDialog()).window!!.decorView, "Sign out")

        val signIn = JobRun.follow(home, SignInActivity::class.java)
        assertTrue(signIn is SignInActivity)
        assertTrue(home.isFinishing)
        assertNull(auth.currentUser)
        assertTrue(SharedPrefManager.getInstance().getUserName().isBlank())
        assertEquals(false, SharedPrefManager.getInstance().getDarkModeStatus())

        val active = requireNotNull(JobRun.find("users", "uid", uid)?.get("active"))
        JobRun.tap(signIn.window.decorView, "Sign in")
        JobRun.type(signIn.findViewById(R.id.editEmail), email)
        JobRun.type(signIn.findViewById(R.id.editPassword), JobRun.PASSWORD)
        JobRun.tap(signIn.findViewById<View>(R.id.btnEmailSignIn))
        assertTrue(JobRun.follow(signIn, HomeActivity::class.java) is HomeActivity)
        assertEquals(uid, auth.currentUser?.uid)
        assertEquals(active, JobRun.find("users", "uid", uid)?.get("active"))
    }
}

/**
 * A guest with the bottom navigation adds an email and password on the account tab; the app restarts signed in with
 * them, and the account tab is opened again from home (left and shown again, as its navigation shows then).
 */
private fun emailUserOnAccountTab(): HomeActivity {
    val auth = FirebaseAuth.getInstance()
    val guestHome = JobRun.guestWithNavAtHome()
    JobRun.tap(guestHome.findViewById<View>(R.id.navigation).findViewById(R.id.menu_account))
    val email = JobRun.newEmail()
    JobRun.type(guestHome.findViewById<TextView>(R.id.editEmail), email)
    JobRun.type(guestHome.findViewById<TextView>(R.id.editPassword), JobRun.PASSWORD)
    JobRun.tap(guestHome.findViewById<View>(R.id.btnEmailSignIn))
    assertTrue("the app restarts signed in", JobRun.awaitTrue { guestHome.isFinishing })
    assertEquals(email, auth.currentUser?.email)
    val home = JobRun.follow(JobRun.follow(guestHome), HomeActivity::class.java) as HomeActivity
    // home, left and shown again, shows its bottom navigation (a returning user's fresh home keeps it hidden)
    JobRun.returnTo(home)
    val nav = home.findViewById<View>(R.id.navigation)
    assertTrue("no bottom navigation", JobRun.awaitTrue { nav.isShown })
    JobRun.tap(nav.findViewById(R.id.menu_account))
    return home
}

/**
 * Deleting the account: the user deletes it from the account details, with their email and password again;
 * the app blanks their personal details in their stored data and returns to the sign-in screen. A class of its own, so
 * a process of its own: a second guest in the same process, after the first one's restarts, started over with the
 * ritual setup (the app's singletons held the first test's app).
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun deletingTheAccountBlanksThePersonalDetailsAndReturnsToSignIn() {
        val home = emailUserOnAccountTab()
        val user = requireNotNull(FirebaseAuth.getInstance().currentUser)
        JobRun.tapAtTop(home.window.decorView, "Account details")
        // the account's email and password again, under the account's details
        fun shown(id: Int): View {
            var view: View? = null
            check(JobRun.awaitTrue { view = JobRun.shown(home.window.decorView).firstOrNull { it.id == id }; view != null }) {
                "not shown: ${home.resources.getResourceEntryName(id)}; shown: ${JobRun.shownTexts(home.window.decorView)}"
            }
            return view!!
        }
        JobRun.type(shown(R.id.editEmail) as TextView, requireNotNull(user.email))
        JobRun.type(shown(R.id.editPassword) as TextView, JobRun.PASSWORD)
        JobRun.tap(shown(R.id.btnEmailSignIn))

        assertTrue(JobRun.follow(home, SignInActivity::class.java) is SignInActivity)
        val stored = requireNotNull(JobRun.find("users", "uid", user.uid))
        assertEquals(listOf("", "", ""), listOf(stored["email"], stored["name"], stored["photoUrl"]))
        assertEquals("", JobRun.find("userGameProgress", "uid", user.uid)?.get("uName"))
        assertTrue(SharedPrefManager.getInstance().getUserName().isBlank())
    }
}

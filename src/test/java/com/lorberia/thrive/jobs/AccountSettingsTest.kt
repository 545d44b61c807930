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
 * Job 29, account settings: a guest adds an email and password on the account tab (the app restarts signed in),
 * then signs out from the account details, is asked first and confirms; the user is signed out, their stored
 * settings are cleared (the theme back to light) and the sign-in screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun signingOutClearsTheUserAndReturnsToSignIn() {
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
        assertTrue(SharedPrefManager.getInstance().getUserName().isNotBlank())

        JobRun.tapAtTop(home.window.decorView, "Account details")
        JobRun.tap(home.findViewById<View>(R.id.logoutButton))
        JobRun.tap(requireNotNull(ShadowDialog.getLatestDialog()).window!!.decorView, "Sign out")

        assertTrue(JobRun.follow(home, SignInActivity::class.java) is SignInActivity)
        assertTrue(home.isFinishing)
        assertNull(auth.currentUser)
        assertTrue(SharedPrefManager.getInstance().getUserName().isBlank())
        assertEquals(false, SharedPrefManager.getInstance().getDarkModeStatus())
    }
}

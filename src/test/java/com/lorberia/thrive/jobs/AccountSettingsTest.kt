package com.lorberia.thrive.jobs

import android.content.DialogInterface
import android.os.Looper
import android.view.View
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
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job 29, account settings: a registered user signing out from the account details is asked first; confirmed, it
 * signs the user out, clears their stored settings (the theme goes back to light) and returns to the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun signingOutClearsTheUserAndReturnsToSignIn() {
        val auth = FirebaseAuth.getInstance()
        // the sign-out button shows for a registered (email) user only
        JobRun.signUp()
        JobRun.online()
        SharedPrefManager.getInstance().saveUserName(RuntimeEnvironment.getApplication(), "Ada Lovelace")
        val home = JobRun.start(HomeActivity::class.java)

        // the account tab's "account details" row
        home.navigateToFragment(R.id.contentFragment, true, "FragmentAccountDetails", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val details = requireNotNull(home.supportFragmentManager.findFragmentByTag("FragmentAccountDetails")).requireView()
        details.findViewById<View>(R.id.logoutButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertNull(auth.currentUser)
        assertTrue(SharedPrefManager.getInstance().getUserName().isBlank())
        assertEquals(false, SharedPrefManager.getInstance().getDarkModeStatus())
        assertEquals(SignInActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        assertTrue(home.isFinishing)
    }
}

package com.lorberia.thrive.jobs

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.lorberia.thrive.SplashScreenActivity
import com.lorberia.thrive.inapp.update.InAppUpdateHelperImpl
import com.lorberia.thrive.screens.signin.SignInActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The in-app update: the remote config's required build ("notch", force_update_versions) is above this
 * one; with no update on offer the launcher goes on to sign-in, and once the store offers a build that reaches it,
 * the launcher's splash starts Play's immediate update instead of routing on; the store's own test double
 * (FakeAppUpdateManager) stands for Play.
 */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @After
    fun forgetTheStore() {
        InAppUpdateHelperImpl.appUpdateManager = null
        InAppUpdateHelperImpl.restartAfterInstall = false
    }

    @Test
    fun aRequiredBuildOnTheStoreStartsTheImmediateUpdateFromTheLauncher() {
        val store = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        InAppUpdateHelperImpl.appUpdateManager = store
        JobRun.signOut()
        assertTrue(JobRun.launch() is SignInActivity) // no update on offer: the app goes on
        store.setUpdateAvailable(171003000)

        val shown = JobRun.launch()
        assertTrue(shown is SplashScreenActivity)
        assertTrue(store.isImmediateFlowVisible)
        assertFalse(store.isConfirmationDialogVisible)
    }
}

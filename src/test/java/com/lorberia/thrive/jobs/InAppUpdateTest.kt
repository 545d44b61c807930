package com.lorberia.thrive.jobs

import android.os.Looper
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorberia.thrive.SplashScreenActivity
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.inapp.update.InAppUpdateHelperImpl
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 31, the in-app update check: when remote config names a required build ("notch") above this one and the
 * store offers a build that reaches it, the splash screen starts Play's immediate update flow instead of routing
 * on; the store's own test double (FakeAppUpdateManager) stands for Play.
 */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @After
    fun forgetTheFake() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.lorberia.thrive.R.xml.remote_config)
        InAppUpdateHelperImpl.appUpdateManager = null
        InAppUpdateHelperImpl.restartAfterInstall = false
    }

    @Test
    fun aRequiredBuildOnTheStoreStartsTheImmediateUpdateFromSplash() {
        val app = RuntimeEnvironment.getApplication() as ThriveApplication
        // the remote config stays from earlier tests, and the application reloads its XML defaults off the main
        // thread: mark the file's last key and let the reload write it before the test's own value
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(mapOf<String, Any>("should_show_free_trial_cross" to "pending"))
        app.firebaseRemoteConfig
        val deadline = System.currentTimeMillis() + 3_000
        while (config.getString("should_show_free_trial_cross") == "pending" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("force_update_versions" to "[171002900]"))
        val store = FakeAppUpdateManager(app).apply { setUpdateAvailable(171003000) }
        InAppUpdateHelperImpl.appUpdateManager = store

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        assertTrue(store.isImmediateFlowVisible)
        assertFalse(store.isConfirmationDialogVisible)
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}

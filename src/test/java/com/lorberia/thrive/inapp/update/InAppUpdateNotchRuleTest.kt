package com.lorberia.thrive.inapp.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorberia.thrive.ThriveApplication
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The forced update's rule at its edges: a notch the store build just reaches forces it; one the store build doesn't
 * reach, or this build's own (171002802), leaves it flexible. The splash screen's path is jobs/InAppUpdateTest.
 */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateNotchRuleTest {

    @Before
    fun loadRemoteConfigDefaults() {
        val app = RuntimeEnvironment.getApplication() as ThriveApplication
        // The remote config stays from earlier tests, and the application reloads its XML defaults off the main
        // thread: mark the file's last key, then wait until the reload writes it, so it doesn't land over the
        // values set by a test.
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(mapOf<String, Any>("should_show_free_trial_cross" to "pending"))
        app.firebaseRemoteConfig
        val deadline = System.currentTimeMillis() + 3_000
        while (config.getString("should_show_free_trial_cross") == "pending" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
    }

    private fun notches(json: String) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("force_update_versions" to json))
    }

    private fun storeOffers(versionCode: Int): AppUpdateInfo {
        val manager = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        manager.setUpdateAvailable(versionCode)
        val task = manager.appUpdateInfo
        shadowOf(Looper.getMainLooper()).idle()
        return task.result
    }

    @Test
    fun onlyANotchAboveThisBuildThatTheStoreBuildReachesForcesTheUpdate() {
        notches("[171002900]")
        assertEquals(AppUpdateType.IMMEDIATE, InAppUpdateHelperImpl.getUpdateType(storeOffers(171002900)))
        assertEquals(AppUpdateType.FLEXIBLE, InAppUpdateHelperImpl.getUpdateType(storeOffers(171002850)))
        notches("[171002802]")
        assertEquals(AppUpdateType.FLEXIBLE, InAppUpdateHelperImpl.getUpdateType(storeOffers(171003000)))
    }
}

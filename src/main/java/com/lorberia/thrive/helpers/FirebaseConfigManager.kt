package com.lorberia.thrive.helpers

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import javax.inject.Inject

/**
 * FirebaseConfigManager manages Firebase Remote Config for the Thrive application.
 *
 * **Configuration:**
 * - Minimum fetch interval: 6 minutes (360 seconds)
 *
 */
class FirebaseConfigManager @Inject constructor() {
    /**
     * The empty companion object is a target for extension members.
     */
    companion object

    /**
     * The Firebase Remote Config instance for this app.
     */
    val remoteConfig: FirebaseRemoteConfig

    /**
     * Initializes the FirebaseConfigManager.
     *
     * Configures Firebase Remote Config with the following settings:
     * - Minimum fetch interval: 6 minutes (360 seconds)
     *
     * After configuration, fetches and activates the latest remote config values from Firebase.
     */
    init {
        // Shared process-wide instance, so these settings reach every user of remote config.
        remoteConfig =
            FirebaseRemoteConfig.getInstance()

        // Configure Remote Config settings (6 minute fetch interval)
        val configSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(360)
                .build()
        // Settings apply asynchronously and fetchAndActivate is not awaited, so values read right
        // after construction may still be defaults or cached.
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Fetch initial configuration values and activate immediately
        remoteConfig.fetchAndActivate()
    }
}

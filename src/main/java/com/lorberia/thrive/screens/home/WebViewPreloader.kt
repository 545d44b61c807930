/*
 * Waits 5 seconds, then creates or fetches a web view for the privacy policy, terms of service and
 * remote-config hiring URLs. It pauses 2 seconds after each one to spread out the work.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.getRemoteConfig
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.WebViewActivity
import kotlinx.coroutines.delay

class WebViewPreloader(private val activity: HomeActivity) {
    suspend fun run() {
        delay(5_000)
        val list = listOf(
            Utils.privacyPolicyUrl,
            Utils.termsOfServiceUrl,
            activity.getRemoteConfig().getString("hiring_url")
        )
        for (item in list) {
            WebViewActivity.getOrCreateWebView(item)
            delay(2_000)
        }
    }
}

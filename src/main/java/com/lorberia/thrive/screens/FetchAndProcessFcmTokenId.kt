/*
 * Fetches the current Firebase messaging token by suspending until its task completes, then
 * registers it for Intercom push. It triggers the channel update only when the token differs from
 * the one stored under "FCM_TOKEN".
 */
package com.lorberia.thrive.screens

import com.google.firebase.messaging.FirebaseMessaging
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.store.SharedPrefManager
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.coroutines.tasks.await

suspend fun SplashScreenViewModel.processFcmToken() {
    try {
        val token = FirebaseMessaging.getInstance().token.await()
        // Intercom receives the token on every call, even when the stored token already matches.
        IntercomPushClient().sendTokenToIntercom(ThriveApplication.getInstance(), token)

        SharedPrefManager.getInstance().apply {
            val storedFCMToken = getNonEmptyString("FCM_TOKEN")

            if (storedFCMToken != token) {
                GetAndUpdateChannelUseCaseBlock(this@processFcmToken, token)()
            }
        }
    } catch (exception: Throwable) {
        // Token errors are ignored
    }
}

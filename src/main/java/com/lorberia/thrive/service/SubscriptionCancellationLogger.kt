/*
 * Logs a Previous_Subscription_Cancellation_Success analytics event whose response entry is the
 * data returned by the HTTPS call. CancelPreviousSubscriptionsJob registers it as its success
 * listener.
 */
package com.lorberia.thrive.service

import com.google.firebase.functions.HttpsCallableResult
import com.lorberia.thrive.helpers.AnalyticsManager

import kotlin.Unit

internal object SubscriptionCancellationLogger : Function1<HttpsCallableResult, Unit> {
    override fun invoke(task: HttpsCallableResult) {
        AnalyticsManager.logEvent(
            "Previous_Subscription_Cancellation_Success",
            mapOf(
                "response" to task.data
            )
        )
    }
}

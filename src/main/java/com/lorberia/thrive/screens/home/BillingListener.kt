/*
 * Reacts to the billing client finishing its setup. Only an OK result does anything: the client
 * gets a BillingCallbackHandler built with 0, and then a stored purchase flag decides the next
 * step. Either a second handler built with 1 is passed to the client, or the activity ends the
 * billing connection.
 */
package com.lorberia.thrive.screens.home

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.lorberia.thrive.store.SharedPrefManager

class BillingListener(
    private val activity: HomeActivity,
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode: Int = billingResult.responseCode
        // Any other response code is ignored, and nothing here retries the setup.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            val inAppHandler = BillingCallbackHandler(activity, 0)
            activity.billingClient.h(inAppHandler)
            // The flag reads as false when it was never written, so a fresh install always takes
            // the second-handler branch.
            val hasVerifiedPurchase = SharedPrefManager.readBoolean(
                activity.prefManager.context,
                "has_previous_purchase",
                false,
            )
            // A recorded previous purchase skips the second query and closes the connection
            if (!hasVerifiedPurchase) {
                val subsHandler = BillingCallbackHandler(activity, 1)
                activity.billingClient.g(subsHandler)
            } else {
                activity.endBillingConnection()
            }
        }
    }

    /**
     * A disconnect is ignored, and no reconnect starts from this listener.
     */
    override fun onBillingServiceDisconnected() {}
}

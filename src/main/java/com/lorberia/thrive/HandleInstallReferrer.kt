/*
 * Reads the install referrer and, when it carries both a sender and a referral id, records the
 * referral directly. Otherwise it hands the dynamic-link task's result to ReferralDeepLinkHandler.
 * It runs on an IO coroutine that InitReferralListener launches once the referrer client reports
 * that setup has finished.
 */
package com.lorberia.thrive

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun AppDataModel.handleInstallReferrer(
    referrerTask: Task<*>,
    referrerClient: InstallReferrerClient,
) {
    if (referrerClient.isReady) {
        val response: ReferrerDetails = referrerClient.installReferrer
        // Only the text after "&referrer=" is searched; if that marker is absent, substringAfter
        // returns the whole referrer string. For example, "utm=x&referrer=sender-ab&referralId-42"
        // yields sender "ab" and referralId "42".
        val referrerUri: String = response.installReferrer.substringAfter("&referrer=")
        var sender = ""
        var referralId = ""
        if (referrerUri.contains("sender-")) {
            sender = referrerUri.substringAfter("sender-").substringBefore('&')
        }
        if (referrerUri.contains("referralId-")) {
            referralId = referrerUri.substringAfter("referralId-").substringBefore('&')
        }
        // A referrer with both ids is recorded as ReferralDeepLinkHandler records a referral link;
        // the task listeners are attached only when sender or referralId is missing or blank.
        if (sender.isNotBlank() && referralId.isNotBlank()) {
            if (ThriveApplication.getInstance().subscriptionTierFlow.value is SubscriptionTier.Free) {
                referralStatus.value = AppDataModel.Referral(sender, referralId)
                ThriveApplication.applicationScope.launch(Dispatchers.IO) {
                    syncReferralStatus(150, sender, referralId)
                }
            }
            // Set for every tier, including non-Free tiers where the referral itself is not
            // stored.
            referralStatusLoaded = true
            return
        }
        referrerTask
            .addOnSuccessListener { ReferralDeepLinkHandler(this)(it as? PendingDynamicLinkData) }
            .addOnFailureListener { Timber.e(it) }
    }
}

/*
 * Reads referral parameters from a pending dynamic link and either records the referral or logs a
 * recruit ad click. If the link has both a sender and a referral id, a free-tier user gets the
 * referral stored and synced in the background. Otherwise, including when there is no link, only
 * the ad click is logged.
 */
package com.lorberia.thrive

import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal class ReferralDeepLinkHandler(private val model: AppDataModel): (PendingDynamicLinkData?) -> Unit {
    override fun invoke(data: PendingDynamicLinkData?) {
        var res = false
        val url = data?.link
        if (url != null) {
            var urlDecoded = url.toString()
            // Keeps the text after the first "&referrer=", or the whole link if that marker is
            // absent. For example, "...&referrer=sender-A&referralId-B" gives senderId "A" and
            // referralId "B".
            urlDecoded =
                urlDecoded.substringAfter("&referrer=", urlDecoded)

            // The referrer carries "sender-<id>" and "referralId-<id>" parts, each ending at the next '&'
            val senderId = if (urlDecoded.contains("sender-")) {
                urlDecoded.substringAfter("sender-", urlDecoded)
                    .substringBefore( '&')
            } else {
                ""
            }
            val referralId = if (urlDecoded.contains("referralId-")) {
                urlDecoded.substringAfter("referralId-", urlDecoded)
                    .substringBefore( '&')
            } else {
                ""
            }
            if (senderId.isNotBlank() && referralId.isNotBlank()) {
                // Only free-tier users store and sync the referral. Other tiers skip that step but
                // still mark the referral status as loaded.
                if (ThriveApplication.getInstance().subscriptionTierFlow.value is SubscriptionTier.Free) {
                    model.referralStatus.value =
                        AppDataModel.Referral(senderId, referralId)
                    ThriveApplication.applicationScope.launch(Dispatchers.IO) {
                        // The sync polls for sign-in every 150 ms before querying the sender's
                        // referrals.
                        model.syncReferralStatus(150, senderId, referralId)
                    }
                    Timber.d("Referral status: ${model.referralStatus.value}")
                }
                model.referralStatusLoaded = true
            } else {
                model.logRecruitAdClick()
            }
            res = true
        }
        // res stays false only when the data or its link is null, so that case also logs the
        // click.
        if (!res) {
            model.logRecruitAdClick()
        }
    }
}

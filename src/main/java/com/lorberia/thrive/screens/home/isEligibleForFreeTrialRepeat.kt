/*
 * Decides whether a Free-tier user with loaded subscription products qualifies for a repeated free
 * trial. No product may still offer an ordinary free trial. Some product's offer list must contain
 * "repeat-free-trial". goalsRefreshOffset must exceed the saved last-active offset.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionModel
import com.lorberia.thrive.store.SharedPrefManager

fun HomeViewModel.isEligibleForFreeTrialRepeat(
    subscriptions: List<SubscriptionModel>,
    currentSubscriptionTier: SubscriptionTier
): Boolean {
    return if (subscriptions.isNotEmpty() && currentSubscriptionTier == SubscriptionTier.Free) {
        val isFreeTrialAvailable = subscriptions.any { it.isFreeTrialAvailable }
        val isRepeatFreeTrialAvailable = subscriptions.any {
            val tokens = it.productDetails?.subscriptionOfferDetails?.map { it.a }
            tokens?.contains("repeat-free-trial") == true
        }
        // An available ordinary trial always returns false. A missing saved offset reads as -1, so
        // any non-negative goalsRefreshOffset passes.
        if (isFreeTrialAvailable) {
            false
        } else if (isRepeatFreeTrialAvailable &&
            goalsRefreshOffset > SharedPrefManager.instance.readLong("LAST_SUBSCRIPTION_ACTIVE_ON_OFFSET", -1L)
        ) {
            true
        } else {
            false
        }
    } else {
        false
    }
}

/*
 * Returns the journey's reward-received flag for Free-tier users; every other tier yields false.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

fun HomeViewModel.isEligibleForReceiverReward(
    isRewardReceivedForJourney: Boolean,
    subscriptionTier: SubscriptionTier
): Boolean {
    return when (subscriptionTier) {
        is SubscriptionTier.Free -> isRewardReceivedForJourney
        else -> false
    }
}

/*
 * Shows the donate button under the same rule: free tier and temporary UI state.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

internal fun shouldShowDonateButton(
    isUiStateTemporary: Boolean,
    subscriptionTier: SubscriptionTier,
): Boolean {
    return subscriptionTier is SubscriptionTier.Free && isUiStateTemporary
}

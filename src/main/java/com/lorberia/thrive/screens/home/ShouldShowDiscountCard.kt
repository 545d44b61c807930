/*
 * Shows the discount card only for free-tier users while the UI state is temporary.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

internal fun shouldShowDiscountCard(
    isUiStateTemporary: Boolean,
    subscriptionTier: SubscriptionTier,
): Boolean {
    return isUiStateTemporary && subscriptionTier is SubscriptionTier.Free
}

/*
 * Shows the free-trial intro for free-tier users in a temporary UI state, and only when at least
 * one subscription offers a trial.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionModel

internal fun shouldShowFreeTrialIntro(
    isUiStateTemporary: Boolean,
    subscriptionTier: SubscriptionTier,
    subscriptions: List<SubscriptionModel>,
): Boolean {
    // An empty subscriptions list makes any() false, which hides the intro.
    return isUiStateTemporary && subscriptionTier is SubscriptionTier.Free && subscriptions.any { it.isFreeTrialAvailable }
}

/*
 * Decides whether to show the lifetime card: only when the flag is on and the tier is not
 * PlusLifetime.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

class ShouldShowLifetimeCard {

    operator fun invoke(
        lifetimeCardEnabled: Boolean,
        subscriptionTier: SubscriptionTier
    ): Boolean {
        return lifetimeCardEnabled && subscriptionTier !is SubscriptionTier.PlusLifetime
    }
}

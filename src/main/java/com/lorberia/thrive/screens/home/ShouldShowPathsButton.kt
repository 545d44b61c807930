/*
 * Shows the paths button for every tier other than Free, and for Free only when layoutEnabled is
 * true.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

class ShouldShowPathsButton {

    operator fun invoke(
        subscriptionTier: SubscriptionTier,
        layoutEnabled: Boolean
    ): Boolean {
        return subscriptionTier !is SubscriptionTier.Free || layoutEnabled
    }
}

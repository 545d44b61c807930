/*
 * While the app-wide subscription tier flow emits a non-free tier, stores in shared preferences
 * the latest day offset on which a subscription was seen active.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.ThriveApplication
import kotlin.math.max

class SubscriptionTierObserver {

    suspend fun observe() {
        ThriveApplication.getInstance().subscriptionTierFlow.collect { userTier ->
            if (userTier !is SubscriptionTier.Free) {
                val todayOffset = Utils.getDaysSinceStart()
                val savedOffset = SharedPrefManager.getInstance().getLong("LAST_SUBSCRIPTION_ACTIVE_ON_OFFSET", -1L)
                // max keeps the stored day from moving backward. The -1 default loses to any real
                // offset.
                SharedPrefManager.getInstance().saveLong("LAST_SUBSCRIPTION_ACTIVE_ON_OFFSET", max(todayOffset, savedOffset))
            }
        }
    }
}

/*
 * Flow collector that ignores the value of each emitted tier and asks the view model to refresh
 * subscription state.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionTierCollector(private val activity: HomeActivity) :
    FlowCollector<SubscriptionTier> {
    override suspend fun emit(value: SubscriptionTier) {
        activity.viewModel.refreshSubscriptionState()
    }
}

/*
 * Wraps a stream of subscription plan lists so that a collector receives one discount percentage
 * per list, computed by SubscriptionDiscountCollector.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.subscription.SubscriptionModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionDiscountFlow(
    private val upstream: Flow<List<SubscriptionModel>>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(SubscriptionDiscountCollector(collector))
    }
}

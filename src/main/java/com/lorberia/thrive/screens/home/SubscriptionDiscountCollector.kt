/*
 * Reduces each emitted list of subscription plans to one percentage and emits it downstream. The
 * result stays 0 unless some plan has a nonzero discountPercent and both a monthly and an annual
 * plan exist.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionModel
import kotlin.math.abs
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionDiscountCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<List<SubscriptionModel>> {
    override suspend fun emit(value: List<SubscriptionModel>) {
        val maxDiscount: Int? = value.maxOfOrNull { it.discountPercent }
        var result = 0
        // The largest discount only decides whether to compute. An empty list gives null, which
        // counts as 0.
        if ((maxDiscount ?: 0) != 0) {
            val monthly = value.find { it.period == SubscriptionTier.SubscriptionPeriod.MONTHLY }
            val annual = value.find { it.period == SubscriptionTier.SubscriptionPeriod.ANNUAL }
            if (monthly != null && annual != null) {
                val costMonthly = monthly.findMinPrice().amount
                val costAnnual = annual.findMinPrice().amount
                // Floor division example: with monthly 1000 and annual 9600, the per-month cost is
                // 800, so the result is 200 / 1000 * 100 = 20.
                val equivalenMonthly = Math.floorDiv(costAnnual, 12L)

                // Percentage difference between the monthly price and the annual plan's per-month cost
                result = (abs(costMonthly - equivalenMonthly).toFloat() / costMonthly * 100).toInt()
            }
        }
        downstream.emit(result)
    }
}

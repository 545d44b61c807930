/*
 * Describes one subscription offer. From allPrices, compared by priceMicros, it derives the
 * cheapest price, the dearest price and the discount between them.
 */
package com.lorberia.thrive.screens.subscription

import com.android.billingclient.api.ProductDetails
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

data class SubscriptionModel(
  val subscriptionId: String,
  val subscriptionName: String,
  val subscriptionDescription: String,
  val allPrices: List<SubscriptionPriceModel>,
  val tier: SubscriptionTier,
  val period: SubscriptionTier.SubscriptionPeriod,
  val isFreeTrialAvailable: Boolean = false,
  val productDetails: ProductDetails? = null,
) {
  /**
   * maxBy and minBy throw on an empty allPrices, so getDiscountPercent needs at least one price.
   */
  fun findMaxPrice(): SubscriptionPriceModel = allPrices.maxBy { it.priceMicros }


  fun findMinPrice(): SubscriptionPriceModel = allPrices.minBy { it.priceMicros }

  /**
   * Example: a minimum of 30000000 and a maximum of 60000000 give (1 - 0.5) * 100 = 50. Fractions
   * are truncated, and equal prices give 0.
   */
  fun getDiscountPercent(): Int {

    return if (findMinPrice().priceMicros == findMaxPrice().priceMicros){
      0
    } else {
      (( 1 - findMinPrice().priceMicros.toDouble()/findMaxPrice().priceMicros) * 100).toInt()
    }
  }

}

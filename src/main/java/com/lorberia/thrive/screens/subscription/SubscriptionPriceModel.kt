/*
 * Holds one price as display text, a Long amount that SubscriptionModel compares, and a currency
 * code.
 */
package com.lorberia.thrive.screens.subscription

data class SubscriptionPriceModel(
  val price: String,
  val priceMicros: Long,
  val currencyCode: String,
)

/*
 * Holds offer IDs that filterEligibleOffers treats as free trials.
 */
package com.lorberia.thrive.service

object SubscriptionOfferIds {
    val freeTrialIds = listOf("freetrial")
}

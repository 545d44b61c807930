/*
 * Pairs a drawable resource id with caption text. Default holds four preset items and a default
 * list built from three of them.
 */
package com.lorberia.thrive.screens.subscription

import com.lorberia.thrive.R

data class SubscriptionPagerItem(
  val imageResource: Int,
  val text: String,
) {

  companion object

  object Default {
    val achieveGoalsItem = SubscriptionPagerItem(
      imageResource = R.drawable.paywall_carousel_1,
      text = "Achieve your goals.",
    )

    val exploreLibraryItem = SubscriptionPagerItem(
      imageResource = R.drawable.paywall_carousel_3,
      text = "Explore growing library of goal based mediation",
    )

    val unlockContentItem = SubscriptionPagerItem(
      imageResource = R.drawable.paywall_carousel_2,
      text = "Unlock new articles and meditations",
    )

    val lifetimeOfferItem = SubscriptionPagerItem(
      imageResource = R.drawable.paywall_carousel_4,
      text = "For a limited time, get lifetime access for 65% off",
    )

    /**
     * Holds three of the four presets in this order. lifetimeOfferItem is left out.
     */
    val defaultItems: List<SubscriptionPagerItem> = listOf(achieveGoalsItem, exploreLibraryItem, unlockContentItem)
  }
}

/*
 * Maps store product ids to a subscription tier and a billing period, and decides whether a tier
 * may open journeys or content by comparing numeric levels. tierFromProductId and
 * getSubscriptionPeriod test an id in the same order: the lifetime id, then the annual check, then
 * the monthly prefix. canAccessPaths grants a path only when canAccessJourney allows both its
 * article and its meditation journey.
 */
package com.lorberia.thrive.screens.home.journeys.util

import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.service.isAnnualProductId

/**
 * name is a label while level drives access; Plus and PlusLifetime share the name PLUS, but
 * PlusLifetime's higher level passes every check Plus passes.
 */
sealed class SubscriptionTier(val name: String, val level: Int) {
    data object Free : SubscriptionTier("FREE", 1)

    data object Plus : SubscriptionTier("PLUS", 2)

    data object PlusLifetime : SubscriptionTier("PLUS", 3)

    enum class SubscriptionPeriod { ANNUAL, MONTHLY, LIFETIME, NONE }

    companion object {
        /**
         * A null or unrecognised id yields Free; the monthly prefix match ignores case, so an id
         * such as product_Monthly_12 also maps to Plus.
         */
        fun tierFromProductId(productId: String?): SubscriptionTier {
            return when (productId) {
                "product_plus_lifetime_membership" -> PlusLifetime
                else -> {
                    if (productId?.isAnnualProductId() == true) {
                        Plus
                    } else {
                        if (productId?.startsWith("product_monthly_1", ignoreCase = true) == true) {
                            return Plus
                        }
                        Free
                    }
                }
            }
        }

        fun getSubscriptionPeriod(productId: String?): SubscriptionPeriod {
            return when {
                productId == "product_plus_lifetime_membership" -> {
                    SubscriptionPeriod.LIFETIME
                }
                productId?.isAnnualProductId() == true -> SubscriptionPeriod.ANNUAL
                productId?.startsWith("product_monthly_1", ignoreCase = true) == true -> {
                    SubscriptionPeriod.MONTHLY
                }
                else -> SubscriptionPeriod.NONE
            }
        }

        /**
         * Access to a path needs both journeys to pass, so one PLUS journey locks the whole path
         * for a Free user.
         */
        fun canAccessPaths(journeyPaths: JourneyPaths, userSubscriptionTier: SubscriptionTier): Boolean {
            val articleSubscriptionType = journeyPaths.articleJourneyModel.subscriptionType
            val meditationSubscriptionType = journeyPaths.meditationJourneysModel.subscriptionType

            val hasAccessToArticle = canAccessJourney(articleSubscriptionType, userSubscriptionTier)
            val hasAccessToMeditation = canAccessJourney(meditationSubscriptionType, userSubscriptionTier)

            return hasAccessToArticle && hasAccessToMeditation
        }

        /**
         * Only the exact string PLUS needs level 2 or higher; any other value uses the Free rule,
         * which every tier meets because Free has the lowest level.
         */
        fun canAccessJourney(journeySubscriptionType: String, userSubscriptionTier: SubscriptionTier): Boolean {
            return when (journeySubscriptionType) {
                "PLUS" -> if (Plus.level <= userSubscriptionTier.level) true else false
                // default is FREE for all other journeys
                else -> if (Free.level <= userSubscriptionTier.level) true else false
            }
        }

        /**
         * Applies the same level rule as canAccessJourney to individual content items.
         */
        fun canAccessContent(contentSubscriptionType: String, userSubscriptionTier: SubscriptionTier): Boolean {
            return when (contentSubscriptionType) {
                "PLUS" -> if (Plus.level <= userSubscriptionTier.level) true else false
                // default is FREE for all other content
                else -> if (Free.level <= userSubscriptionTier.level) true else false
            }
        }
    }
}

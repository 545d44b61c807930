/*
 * Holds the articles, subscription tier and today flag for the calendar articles section.
 * Equality, hashing and the string form are written by hand over the same four properties, so two
 * separately built states with equal contents compare equal.
 */
package com.lorberia.thrive.screens.home.calendar.compose.articles

import androidx.compose.runtime.Stable

import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

@Stable
class ArticleUiState(
    val articles: List<*>,
    val tier: SubscriptionTier,
    val isToday: Boolean) {

    /**
     * Fixed at false and not set by the constructor, so it never tells two instances apart.
     */
    val isMeditationDone: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleUiState) return false

        // List equality compares the articles element by element, in order.
        if (articles != other.articles) return false
        if (tier != other.tier) return false
        if (isMeditationDone != other.isMeditationDone) return false
        if (isToday != other.isToday) return false

        return true
    }

    override fun hashCode(): Int {
        // This hash uses the same four properties as equals, so equal states always give equal
        // hashes.
        var result = articles.hashCode()
        result = 31 * result + tier.hashCode()
        result = 31 * result + (if (isMeditationDone) 1 else 0)
        result = 31 * result + (if (isToday) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ArticleUiState(articles=$articles, tier=$tier, isMeditationDone=$isMeditationDone, isToday=$isToday)"
    }

}

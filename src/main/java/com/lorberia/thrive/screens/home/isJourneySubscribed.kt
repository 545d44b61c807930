/*
 * Checks whether the tier may open both the current journey and the given one. It looks up their
 * catalog entries and requires canAccessContent for each match.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

fun HomeViewModel.isJourneySubscribed(
    currentJourney: UserJourneyModel,
    journey: UserJourneyModel,
    journeys: List<JourneysModel>,
    tier: SubscriptionTier
): Boolean {
    val allJourneyIds = listOf(currentJourney.journeyId, journey.journeyId)
    val filteredJourneys = journeys.filter { allJourneyIds.contains(it.id) }
    // When neither id matches a catalog entry, the journeys count as accessible.
    return filteredJourneys.isEmpty() || filteredJourneys.all { j ->
        SubscriptionTier.canAccessContent(j.subscriptionType, tier)
    }
}

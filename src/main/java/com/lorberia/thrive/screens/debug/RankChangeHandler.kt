/*
 * Records a picked rank for one journey in the shared override map, keyed by journey id.
 */
package com.lorberia.thrive.screens.debug

import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

internal class RankChangeHandler(
    private val entry: Map.Entry<UserJourneyModel, Long>,
    private val ranks: MutableMap<String, Long>,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // Choosing the journey's current rank drops any pending override
        if (value == entry.key.activeJourneySectionRank.toInt()) {
            ranks.remove(entry.key.journeyId)
        } else {
            // For example, with an active rank of 3, picking 5 stores 5L, and picking 3 afterwards
            // removes the entry.
            ranks[entry.key.journeyId] = value.toLong()
        }
    }
}

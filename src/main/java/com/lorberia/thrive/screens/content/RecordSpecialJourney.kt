/*
 * Copies the journey id and active section rank from a user journey model onto the activity,
 * replacing any previously recorded special journey.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

internal class RecordSpecialJourney(
    private val activity: ContentFlowActivity,
) : (UserJourneyModel) -> Unit {
    override fun invoke(userJourneyModel: UserJourneyModel) {
        activity.specialJourneyId = userJourneyModel.journeyId
        activity.specialSectionRank = userJourneyModel.activeJourneySectionRank
    }
}

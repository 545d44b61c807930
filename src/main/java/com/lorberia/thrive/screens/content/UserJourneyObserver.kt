/*
 * Copies each emitted journey's id and active section rank into specialJourneyId and
 * specialSectionRank.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.Observer
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

internal fun ContentFlowActivity.userJourneyObserver() = Observer<UserJourneyModel> { journey ->
        specialJourneyId = journey.journeyId
        specialSectionRank = journey.activeJourneySectionRank
    }

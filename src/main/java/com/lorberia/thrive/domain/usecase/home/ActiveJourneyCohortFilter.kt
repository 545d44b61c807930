/*
 * Keeps only the applied cohorts whose base journey IDs include the active article journey ID, and
 * returns them paired with the user journey result unchanged.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.models.cohort.CohortModel

class ActiveJourneyCohortFilter(private val activeArticleJourneyID: String) {
    suspend operator fun invoke(
        appliedCohorts: List<CohortModel>,
        userModel: Result<UserJourneyModel>,
    ): Pair<List<CohortModel>, Result<UserJourneyModel>> {
        // An empty cohort list, or no match, gives an empty list rather than a failure.
        val matchingJourneysCohorts =
            appliedCohorts.filter { it.baseJourneyIds.contains(activeArticleJourneyID) }
        return Pair(matchingJourneysCohorts, userModel)
    }
}

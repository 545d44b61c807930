/*
 * Passes the active meditation journey ID to CohortManager and returns the cohorts it reports as
 * applied.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.common.cohorts.CohortManager
import com.lorberia.thrive.models.cohort.CohortModel

internal fun GetMeditationTaskWithState.appliedCohorts(activeMeditationJourneyID: String): List<CohortModel> {
  return CohortManager.getAppliedCohorts(
    activeMeditationJourneyID
  )
}

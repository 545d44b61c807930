/*
 * Forwards every emission of the active-journeys flow into activeJourneys, suspending until that
 * flow completes.
 */
package com.lorberia.thrive

import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase

internal suspend fun AppDataModel.initializeFlowsTask() {
    getAllActiveJourneysUseCase.invokeWithFlow(GetAllActiveJourneysUseCase.Params()).collect(activeJourneys)
}

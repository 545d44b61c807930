/*
 * Stores both journey ids as the user's active batch through the user repository and returns the
 * result's dataOrNull value.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.dataOrNull

internal suspend fun JourneySwitchUseCase.userUpdate(parameters: JourneySwitchUseCase.Params): Unit? {
    return userRepo.setActiveBatch(
        meditationJourneyId = parameters.meditationJourneyId,
        articleJourneyId = parameters.articleJourneyId,
        uid = parameters.uid
    ).dataOrNull()
}

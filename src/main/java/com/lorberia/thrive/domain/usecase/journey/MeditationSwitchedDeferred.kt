/*
 * Delegates to switchMeditationJourney and returns its Boolean result unchanged.
 */
package com.lorberia.thrive.domain.usecase.journey

internal suspend fun JourneySwitchUseCase.meditationSwitchedDeferred(parameters: JourneySwitchUseCase.Params): Boolean {
    return switchMeditationJourney(parameters)
}

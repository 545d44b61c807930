/*
 * Delegates to switchArticleJourney and passes its Boolean result back unchanged.
 */
package com.lorberia.thrive.domain.usecase.journey

internal suspend fun JourneySwitchUseCase.articleSwitchedDeferred(parameters: JourneySwitchUseCase.Params): Boolean {
    return switchArticleJourney(parameters)
}

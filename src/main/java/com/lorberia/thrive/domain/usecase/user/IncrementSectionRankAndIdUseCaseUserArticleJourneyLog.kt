/*
 * Supplies the fixed message that userArticleJourneyDeferred passes to TimeLogger.logMessage.
 */
package com.lorberia.thrive.domain.usecase.user

internal object IncrementSectionRankAndIdUseCaseUserArticleJourneyLog :
	() -> String {

	override fun invoke(): String {
		return "IncrementSectionRankAndIdUseCase userArticleJourneyDeferred"
	}
}

/*
 * Supplies a fixed message naming userMeditationJourneyDeferred, as a no-argument function object.
 */
package com.lorberia.thrive.domain.usecase.user

internal object IncrementSectionRankAndIdUseCaseUserMeditationJourneyLog :
	() -> String {
	override fun invoke(): String {
		return "IncrementSectionRankAndIdUseCase userMeditationJourneyDeferred"
	}
}

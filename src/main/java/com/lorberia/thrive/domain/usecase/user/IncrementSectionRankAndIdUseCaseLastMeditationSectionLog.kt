/*
 * Supplies the fixed message that lastMeditationSectionAsync passes to TimeLogger.logMessage.
 */
package com.lorberia.thrive.domain.usecase.user

internal object IncrementSectionRankAndIdUseCaseLastMeditationSectionLog :
	() -> String {

	override fun invoke(): String {
		return "IncrementSectionRankAndIdUseCase lastMeditationSectionAsync"
	}
}

/*
 * Supplies the fixed log message for the start of the journey lookup.
 */
package com.lorberia.thrive.domain.usecase.user

internal object ArticleAndMeditationJourneyStartLog : Function0<String> {
  override fun invoke(): String = "IncrementSectionRankAndIdUseCase articleAndMeditationJourneyAsync"
}

/*
 * Supplies the fixed log message for when both journeys are found.
 */
package com.lorberia.thrive.domain.usecase.user

internal object ArticleAndMeditationJourneySuccessLog : Function0<String> {
  override fun invoke(): String =
      "IncrementSectionRankAndIdUseCase articleAndMeditationJourneyAsync Success"
}

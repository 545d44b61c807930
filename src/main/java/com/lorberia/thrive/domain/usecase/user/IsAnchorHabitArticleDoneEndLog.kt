/*
 * Supplies the fixed log message for the end of the anchor habit article check.
 */
package com.lorberia.thrive.domain.usecase.user

internal object IsAnchorHabitArticleDoneEndLog : Function0<String> {
  override fun invoke(): String =
      "IncrementSectionRankAndIdUseCase: isAnchorHabitArticleDone: end"
}

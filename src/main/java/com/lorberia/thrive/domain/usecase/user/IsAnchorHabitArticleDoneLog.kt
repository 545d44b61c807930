/*
 * Supplies the fixed log message for the start of the anchor habit article check.
 */
package com.lorberia.thrive.domain.usecase.user

internal object IsAnchorHabitArticleDoneLog : Function0<String> {
  override fun invoke(): String = "IncrementSectionRankAndIdUseCase: isAnchorHabitArticleDone"
}

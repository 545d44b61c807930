/*
 * Orders meditation tasks by journeySectionRank, lowest first. compareValues places a null rank
 * before any value.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import kotlin.comparisons.compareValues

internal class JourneySectionRankComparator : Comparator<MeditationTaskModel> {

  override fun compare(
    firstOne: MeditationTaskModel,
    secondOne: MeditationTaskModel
  ): Int = compareValues(firstOne.journeySectionRank, secondOne.journeySectionRank)
}

/*
 * Orders meditation tasks by lastUpdatedMs, smaller values first. Equal values compare as 0, so a
 * stable sort keeps their order.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import kotlin.comparisons.compareValues

internal class LastUpdatedMsComparator : Comparator<MeditationTaskModel> {

  override fun compare(
    firstOne: MeditationTaskModel,
    secondOne: MeditationTaskModel
  ): Int = compareValues(firstOne.lastUpdatedMs, secondOne.lastUpdatedMs)
}

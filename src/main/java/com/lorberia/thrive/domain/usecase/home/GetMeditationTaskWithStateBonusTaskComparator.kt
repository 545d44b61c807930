/*
 * Orders meditation tasks by ascending journey section rank, so sorting puts lower-ranked sections
 * first.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel

class GetMeditationTaskWithStateBonusTaskComparator : Comparator<MeditationTaskModel> {
    override fun compare(a: MeditationTaskModel, b: MeditationTaskModel): Int =
        compareValues(a.journeySectionRank, b.journeySectionRank)
}

package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel

class MeditationTaskRankComparatorAlt : Comparator<MeditationTaskModel> {
    override fun compare(a: MeditationTaskModel, b: MeditationTaskModel): Int {
        // Lower rank sorts first, and equal ranks compare as equal.
        return a.rank.compareTo(b.rank)
    }
}

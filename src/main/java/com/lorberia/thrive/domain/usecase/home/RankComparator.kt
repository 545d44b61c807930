package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel

internal object RankComparator : Comparator<MeditationTaskModel> {
    override fun compare(a: MeditationTaskModel, b: MeditationTaskModel): Int {
        // Returns 0 for equal ranks, so equal ranks are treated as equal.
        return a.rank.compareTo(b.rank)
    }
}

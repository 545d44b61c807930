package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel

internal object RankComparator : Comparator<MeditationTaskModel> {
    override fun compare(a: MeditationTaskModel, b: MeditationTaskModel): Int {
        // Never returns 0, so equal ranks are not treated as equal.
        return if (a.rank <= b.rank) -1 else 1
    }
}

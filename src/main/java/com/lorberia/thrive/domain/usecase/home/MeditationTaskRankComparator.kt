package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel

class MeditationTaskRankComparator : Comparator<MeditationTaskModel> {
    override fun compare(a: MeditationTaskModel, b: MeditationTaskModel): Int {
        // Lower rank sorts first, and with equal ranks a is placed ahead of b.
        return if (a.rank <= b.rank) -1 else 1
    }
}

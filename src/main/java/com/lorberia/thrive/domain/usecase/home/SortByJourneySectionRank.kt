/*
 * Orders items by journeySectionRank using compareValues, which places any null rank first.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel

class SortByJourneySectionRank<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Both items must be MeditationTaskModel, or the cast throws ClassCastException.
        return compareValues(
            (a as MeditationTaskModel).journeySectionRank, (b as MeditationTaskModel).journeySectionRank
        )
    }
}

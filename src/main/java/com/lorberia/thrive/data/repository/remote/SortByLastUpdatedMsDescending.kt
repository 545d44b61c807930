/*
 * Supplies a comparator that orders user journeys by their lastUpdatedMs timestamp.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity

// Most recently updated journeys come first.
private class SortByLastUpdatedMsDescending : Comparator<UserJourneyEntity> {
    /**
     * Passing o2 before o1 reverses the natural order, so a journey at 200 ms sorts ahead of one
     * at 100 ms.
     */
    override fun compare(o1: UserJourneyEntity, o2: UserJourneyEntity): Int =
        compareValues(o2.lastUpdatedMs, o1.lastUpdatedMs)


}

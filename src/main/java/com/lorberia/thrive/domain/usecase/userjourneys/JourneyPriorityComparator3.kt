/*
 * Orders elements by ascending JourneysModel priority; an element of another type makes the cast
 * throw.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.domain.model.journeys.JourneysModel

class JourneyPriorityComparator3<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as JourneysModel).priority, (b as JourneysModel).priority)
    }

}

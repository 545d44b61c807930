package com.lorberia.thrive.screens.home.calendar

/**
 * Log message written via TimeLogger when [updateDayCompletion] rebuilds the calendar adapter.
 *
 * @property dateChanged      the requested date differs from the previously handled one.
 * @property mapChanged        userProgressMap != the incoming completionMap.
 * @property cachedCount       existing adapter item count, or null when the adapter has to be rebuilt.
 */
internal class DayCompletionMarker(
    val dateChanged: Boolean,
    val mapChanged: Boolean,
    val cachedCount: Int?
) {
    /**
     * The flag order is map, then date, then count, which differs from the constructor's parameter
     * order.
     */
    override fun toString(): String {
        return "updateSectionRanks".plus(
            " preCheckPass: ".plus(mapChanged).plus(" ").plus(dateChanged).plus(" ").plus(cachedCount)
        )
    }
}

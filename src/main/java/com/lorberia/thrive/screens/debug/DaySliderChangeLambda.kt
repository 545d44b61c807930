/*
 * Handles slider changes by turning the float position into a day, storing it, and then reporting
 * it.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.runtime.MutableIntState

internal class DaySliderChangeLambda(
    private val onDayChange: (Int) -> Unit,
    private val dayState: MutableIntState,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // toInt truncates, so a position of 3.9 becomes day 3.
        val newDay = value.toInt()
        dayState.intValue = newDay
        onDayChange(newDay)
    }
}

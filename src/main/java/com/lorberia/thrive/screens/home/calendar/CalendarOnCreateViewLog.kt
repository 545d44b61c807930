/*
 * A no-argument function that always returns one fixed message string.
 */
package com.lorberia.thrive.screens.home.calendar

object CalendarOnCreateViewLog : Function0<String> {
    override fun invoke(): String = "CalendarDailyViewBindingFragment onCreateView"
}

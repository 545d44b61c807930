/*
 * Lambda yielding a fixed log text, built only when invoked.
 */
package com.lorberia.thrive.screens.home.calendar

internal val ResumeLogMessage = { "CalendarDailyViewBindingFragment onResume" }

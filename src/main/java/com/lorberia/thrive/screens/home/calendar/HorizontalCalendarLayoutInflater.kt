package com.lorberia.thrive.screens.home.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorberia.thrive.databinding.HorizontalCalendarLayoutBinding

/**
 * Passes the inflater, optional parent and attach flag through unchanged to the generated binding.
 */
object HorizontalCalendarLayoutInflater : (LayoutInflater, ViewGroup?, Boolean) -> HorizontalCalendarLayoutBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): HorizontalCalendarLayoutBinding = HorizontalCalendarLayoutBinding.inflate(p1, p2, p3)
}

/*
 * Inflates the horizontal calendar layout as a function value, passing the inflater, optional
 * parent and attach flag straight to the generated binding's inflate method.
 */
package com.lorberia.thrive.screens.home.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorberia.thrive.databinding.HorizontalCalendarLayoutBinding

object HorizontalCalendarLayoutInflater : (LayoutInflater, ViewGroup?, Boolean) -> HorizontalCalendarLayoutBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): HorizontalCalendarLayoutBinding = HorizontalCalendarLayoutBinding.inflate(inflater, parent, attachToParent)
}

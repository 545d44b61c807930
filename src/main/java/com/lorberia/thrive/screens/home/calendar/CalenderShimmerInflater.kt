/*
 * Inflates the calendar shimmer layout as a function value, passing the inflater, optional parent
 * and attach flag unchanged to the generated binding's inflate.
 */
package com.lorberia.thrive.screens.home.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorberia.thrive.databinding.CalenderShimmerBinding

object CalenderShimmerInflater : (LayoutInflater, ViewGroup?, Boolean) -> CalenderShimmerBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): CalenderShimmerBinding = CalenderShimmerBinding.inflate(inflater, parent, attachToParent)
}

/*
 * Inflates the home blank view layout as a function value, passing the inflater, optional parent
 * and attach flag unchanged to the generated binding's inflate.
 */
package com.lorberia.thrive.screens.home.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorberia.thrive.databinding.HomeBlankViewBinding

object HomeBlankViewInflater : (LayoutInflater, ViewGroup?, Boolean) -> HomeBlankViewBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): HomeBlankViewBinding = HomeBlankViewBinding.inflate(inflater, parent, attachToParent)
}

package com.lorberia.thrive.screens.home.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorberia.thrive.databinding.HomeBlankViewBinding

/**
 * Passes the inflater, optional parent and attach flag through unchanged to the blank view
 * binding.
 */
object HomeBlankViewInflater : (LayoutInflater, ViewGroup?, Boolean) -> HomeBlankViewBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): HomeBlankViewBinding = HomeBlankViewBinding.inflate(p1, p2, p3)
}

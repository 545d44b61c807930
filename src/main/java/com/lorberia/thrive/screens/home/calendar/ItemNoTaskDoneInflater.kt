/*
 * Wraps the generated ItemNoTaskDoneBinding.inflate as a plain three-argument function, passing
 * the inflater, the optional parent and the attach flag through unchanged.
 */
package com.lorberia.thrive.screens.home.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorberia.thrive.databinding.ItemNoTaskDoneBinding

object ItemNoTaskDoneInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemNoTaskDoneBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ItemNoTaskDoneBinding {
        return ItemNoTaskDoneBinding.inflate(inflater, parent, attach)
    }
}

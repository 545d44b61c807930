/*
 * Binds the free-trial offer layout by wiring taps on its text view, not the whole frame, to the
 * argument-less onClaimClick.
 */
package com.lorberia.thrive.screens.home.adapters

import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.databinding.LayoutBuyFreeTrialBinding

class BuyFreeTrialViewHolder(
    private val binding: LayoutBuyFreeTrialBinding,
    val onClaimClick: () -> Unit
) : RecyclerView.ViewHolder(binding.rootFrame) {

    fun bind() {
        binding.textView.setOnClickListener {
            onClaimClick()
        }
    }
}

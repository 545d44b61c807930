/*
 * Holder for the restart nudge row; bind connects a tap on its icon to the adapter's restart
 * callback.
 */
package com.lorberia.thrive.screens.home.adapters

import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.databinding.LayoutRestartPathNudgeBinding

class RestartPathNudgeViewHolder(
    private val binding: LayoutRestartPathNudgeBinding,
    private val onCrossClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.icon.setOnClickListener {
            onCrossClick()
        }
    }
}

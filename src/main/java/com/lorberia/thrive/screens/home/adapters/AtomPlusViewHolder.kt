/*
 * Binds a path-list row whose only behaviour is a root-layout click listener that hands the bound
 * item to onItemClick; no content depends on the item.
 */
package com.lorberia.thrive.screens.home.adapters

import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.databinding.ItemAtomPlusPathItemBinding
import com.lorberia.thrive.domain.model.paths.PathItem

class AtomPlusViewHolder(
    private val binding: ItemAtomPlusPathItemBinding,
    val onItemClick: (PathItem) -> Unit
) : RecyclerView.ViewHolder(binding.rootLayout) {

    fun bind(item: PathItem) {
        binding.rootLayout.setOnClickListener {
            onItemClick(item)
        }
    }
}

/*
 * Shows a list of drop-down entries in a RecyclerView, one row per Flow.DropDownItems, each
 * inflated from item_dropdown and filled with that entry's title and description. The list may be
 * null. getItemCount reports zero rows in that case, so RecyclerView never asks onBindViewHolder
 * to bind a row from a missing list.
 */
package com.lorberia.thrive.screens.usersetup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ItemDropdownBinding
import com.lorberia.thrive.models.content.Flow

class DropDownAdapter(private val context: Context, private val items: List<Flow.DropDownItems>?) :
    RecyclerView.Adapter<DropDownAdapter.DropDownViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropDownViewHolder {
        // The row is inflated against parent but not attached to it (false), because RecyclerView
        // attaches each holder's view itself.
        return DropDownViewHolder(
            ItemDropdownBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.item_dropdown, parent, false)
            )
        )
    }

    override fun onBindViewHolder(holder: DropDownViewHolder, position: Int) {
        val item: Flow.DropDownItems = requireNotNull(items)[position]
        holder.binding.tvTitle.text = item.title
        holder.binding.tvDescription.text = item.description
        holder.binding.root.setOnClickListener{

        }
    }


    override fun getItemCount(): Int {
        // A null list counts as empty: null gives 0 rows, and a list of 3 gives 3.
        return items?.size ?: 0
    }

    inner class DropDownViewHolder(val binding: ItemDropdownBinding) : RecyclerView.ViewHolder(binding.root)
}

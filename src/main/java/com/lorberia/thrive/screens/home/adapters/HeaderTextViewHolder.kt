/*
 * Row holder for a header item; bindText writes the given string into the layout's text view.
 */
package com.lorberia.thrive.screens.home.adapters

import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.databinding.ItemHeaderTextPathItemBinding

class HeaderTextViewHolder(private val binding: ItemHeaderTextPathItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindText(text: String) {
        binding.textView.text = text
    }
}

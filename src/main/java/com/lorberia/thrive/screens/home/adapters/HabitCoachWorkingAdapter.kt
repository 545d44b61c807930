/*
 * Builds rows that pair an icon resource with HTML-formatted text, taking both from parallel lists
 * at the same index. The texts list sets the row count, and each bind reads directly from the
 * lists given to the constructor.
 */
package com.lorberia.thrive.screens.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.databinding.ItemHabitCoachWorkingBinding

class HabitCoachWorkingAdapter(
    private val icons: ArrayList<Int>,
    private val texts: ArrayList<String>
) : RecyclerView.Adapter<HabitCoachWorkingAdapter.RVViewHolder>(){

    inner class RVViewHolder(val binding: ItemHabitCoachWorkingBinding)
        : RecyclerView.ViewHolder(binding.rootLayout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RVViewHolder {
        val binding =
            ItemHabitCoachWorkingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return RVViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RVViewHolder, position: Int) {
        val text = texts[position]
        // icons is read at the same position, so it needs at least texts.size entries or binding
        // throws IndexOutOfBoundsException.
        val icon = icons[position]

        holder.binding.apply {
            // Markup in the text becomes styled spans, and block elements are separated by blank
            // lines.
            textView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            iconView.setImageResource(icon)

        }
    }

    override fun getItemCount(): Int {
       return texts.size
    }
}

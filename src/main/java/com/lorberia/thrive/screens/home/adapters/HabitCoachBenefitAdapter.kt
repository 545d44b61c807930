/*
 * Shows a fixed list of benefit strings, one row per entry, each rendered as HTML so markup such
 * as bold tags becomes styled text. Both the row count and the bound text come straight from the
 * benefits list passed to the constructor.
 */
package com.lorberia.thrive.screens.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.databinding.ItemHabitCoachBenefitBinding

class HabitCoachBenefitAdapter(private val benefits: ArrayList<String>): RecyclerView.Adapter<HabitCoachBenefitAdapter.RVViewHolder>(){

    inner class RVViewHolder(val binding: ItemHabitCoachBenefitBinding)
        : RecyclerView.ViewHolder(binding.rootLayout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RVViewHolder {
        val binding =
            ItemHabitCoachBenefitBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return RVViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RVViewHolder, position: Int) {
        holder.binding.apply {
            // Legacy mode separates block-level HTML elements with blank lines.
            textView.text = HtmlCompat.fromHtml(benefits[position], HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    override fun getItemCount(): Int {
       return benefits.size
    }
}

/*
 * Shows service cards built from three parallel lists, where the icon resource, title and subtitle
 * at the same index make up one item. Each bind reads the constructor lists directly.
 */
package com.lorberia.thrive.screens.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.databinding.ItemHabitCoachServiceBinding

class HabitCoachServiceAdapter(
    private val icons: ArrayList<Int>,
    private val titles: ArrayList<String>,
    private val subtitles: ArrayList<String>
) : RecyclerView.Adapter<HabitCoachServiceAdapter.ViewPagerViewHolder>(){

    inner class ViewPagerViewHolder(val binding: ItemHabitCoachServiceBinding)
                                    : RecyclerView.ViewHolder(binding.rootLayout)

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): ViewPagerViewHolder {
        val view = ItemHabitCoachServiceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewPagerViewHolder(view)
    }

    /**
     * All three lists are read at position, so icons and subtitles must each be at least as long
     * as titles or binding throws IndexOutOfBoundsException.
     */
    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        val icon = icons[position]
        val title = titles[position]
        val subtitle = subtitles[position]

        holder.binding.apply {
            iconView.setImageResource(icon)
            subtitleText.text = subtitle
            titleText.text = title
        }
    }

    override fun getItemCount(): Int {
       // titles alone decides the count, so 4 titles with 3 icons shows 4 items and throws when
       // position 3 is bound.
       return titles.size
    }
}

/*
 * Shows silence-duration options as text chips, one of which is highlighted when its Silence.value
 * matches selectedItem. The adapter keeps the current value in selectedItem and the highlighted
 * text view in selectedView. A tap moves the highlight background from the old chip to the new one
 * without rebinding and then reports the Silence through onItemClick.
 */
package com.lorberia.thrive.common.ui.content.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.PreferencesDurationSilenceItemBinding
import com.lorberia.thrive.models.preferences.Silence

class PreferencesSilenceAdapter(
    private val items: List<Silence>,
    private var selectedItem: String,
    private val onItemClick: (silence: Silence) -> Unit = {}
) : RecyclerView.Adapter<PreferencesSilenceAdapter.SilenceViewHolder>() {

    private var selectedView: View? = null

    inner class SilenceViewHolder(
        val binding: PreferencesDurationSilenceItemBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout) {

        fun bindItem(position: Int) {
            val silence = items[position]
            // The matching item gets bg_silence_unselected and every other item gets
            // bg_silence_selected; the click handler uses the same pairing.
            val backgroundRes =
                if (silence.value == selectedItem)
                    R.drawable.bg_silence_unselected
                else
                    R.drawable.bg_silence_selected

            // This is recorded during binding so that a later tap can reset the previous chip's
            // background.
            if (selectedItem == silence.value) {
                selectedView = binding.durationText
            }

            binding.durationText.apply {
                setBackgroundResource(backgroundRes)

                if (silence.value == selectedItem) {
                    // Bold is added to the current typeface, while other items get a NORMAL copy
                    // of it, so a recycled view that was bold loses its weight.
                    setTypeface(this.typeface, Typeface.BOLD)
                } else {
                    setTypeface(Typeface.create(this.typeface, Typeface.NORMAL))
                }

                text = silence.name
                setOnClickListener {
                    // Only the background moves on click; bold styling follows selectedItem
                    // on the next bind.
                    selectedView?.setBackgroundResource(R.drawable.bg_silence_selected)
                    setBackgroundResource(R.drawable.bg_silence_unselected)
                    selectedView = this
                    // Updating selectedItem makes later binds highlight and embolden this value
                    // instead of the earlier one.
                    selectedItem = silence.value
                    onItemClick(silence)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SilenceViewHolder {
        return SilenceViewHolder(
            PreferencesDurationSilenceItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SilenceViewHolder, position: Int) {
        holder.bindItem(position)
    }
}

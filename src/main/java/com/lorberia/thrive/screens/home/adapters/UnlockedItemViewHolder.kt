/*
 * Binds an unlocked journey card. Taps go to the adapter's callback, the lead image is hidden, the
 * title and a name-derived icon are shown, and the content sits on the side given by the adapter's
 * flag.
 */
package com.lorberia.thrive.screens.home.adapters

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ItemJourneysListItemBinding
import com.lorberia.thrive.domain.model.paths.PathItem
import com.lorberia.thrive.helpers.Utils
import java.util.Locale

class UnlockedItemViewHolder(
    private val binding: ItemJourneysListItemBinding,
    private val onItemClick: (item: PathItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PathItem, isOddHalfSpan: Boolean) {

        binding.root.setOnClickListener {
            onItemClick(item)
        }

        val data = (item as PathItem.SwitchItem).data
        /** Lead image tasks... **/
        binding.leadImageView.visibility = View.INVISIBLE

        binding.titleText.text = data.articleJourneyModel.title

        /** Title image tasks... **/
        val iconName = ("ic_" + data.meditationJourneysModel.title)
            .replace(" ", "_", false)
            .replace("-", "_", false)
            .lowercase(Locale.ROOT)

        // Uses the same icon naming rule as the locked card: "ic_" plus the lowercased title, with
        // spaces and hyphens turned into underscores.
        val resourceId = Utils.getDrawableByName(binding.root.context, iconName)
        Glide.with(binding.root).load(resourceId)
            .placeholder(R.drawable.thrive_vector)
            .error(R.drawable.bg_start_states)
            .into(binding.shapeableImageView)

        /** Title image tasks end... **/

        /** Content alignment tasks... **/
        val layoutParams = binding.contentLayout.layoutParams as FrameLayout.LayoutParams
        // True places the content at END and false at START.
        layoutParams.gravity =
            if (isOddHalfSpan) Gravity.END else Gravity.START
        /** Content alignment tasks end... **/
    }
}

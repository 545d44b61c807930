/*
 * Binds a locked journey card. The click still reaches the adapter's callback, the lead and title
 * images are dimmed, the third image is hidden, and the content is placed on the start or end side
 * according to the adapter's flag.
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

class LockedItemViewHolder(
    private val binding: ItemJourneysListItemBinding,
    private val onItemClick: (item: PathItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PathItem, isOddHalfSpan: Boolean) {

        // The listener is set again on every bind because recycled holders show different items.
        binding.root.setOnClickListener {
            onItemClick(item)
        }

        /** Lead image tasks... **/
        binding.leadImageView.visibility = View.VISIBLE
        Glide.with(binding.root)
            .load(R.drawable.bg_atom_image)
            .placeholder(R.drawable.thrive_vector)
            .error(R.drawable.buy_subscription_atm_illu)
            .into(binding.leadImageView)
        /** Applying the alpha... **/
        binding.leadImageView.alpha = 0.4f
        /** Lead image tasks end... **/

        val data = (item as PathItem.SwitchItem).data

        // The title text comes from articleJourneyModel, while the icon name below is built from
        // the title in meditationJourneysModel.
        binding.titleText.text = data.articleJourneyModel.title

        /** Title image tasks... **/
        val iconName = ("ic_" + data.meditationJourneysModel.title)
            .replace(" ", "_", false)
            .replace("-", "_", false)
            .lowercase(Locale.ROOT)

        // The name looked up is "ic_" plus the title with spaces and hyphens turned into
        // underscores, then lowercased; for example, "Deep Sleep-Calm" becomes ic_deep_sleep_calm.
        val resourceId = Utils.getDrawableByName(binding.root.context, iconName)
        Glide.with(binding.root).load(resourceId)
            .placeholder(R.drawable.thrive_vector)
            .error(R.drawable.bg_start_states)
            .into(binding.shapeableImageView)
        /** Applying the alpha... **/
        binding.shapeableImageView.alpha = 0.5f
        /** Title image tasks end... **/

        binding.thirdImageView.visibility = View.GONE

        /** Content alignment tasks... **/
        val layoutParams = binding.contentLayout.layoutParams as FrameLayout.LayoutParams
        // The existing layout params are changed in place; true puts the content at END and false
        // at START.
        layoutParams.gravity =
            if (isOddHalfSpan) Gravity.END else Gravity.START
        /** Content alignment tasks end... **/
    }
}

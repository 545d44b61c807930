/*
 * Binds a finished journey row. It uses the same layout as the active rows, but marks the row with
 * the ic_doned badge in secondImageView and dims the journey icon to half opacity. The title comes
 * from the article journey and the icon from a name built from the meditation journey title. The
 * content is aligned to the start or end side.
 */
package com.lorberia.thrive.screens.home.adapters

import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ItemJourneysListItemBinding
import com.lorberia.thrive.domain.model.paths.PathItem
import com.lorberia.thrive.helpers.Utils

class CompletedItemViewHolder(
    private val binding: ItemJourneysListItemBinding,
    val onItemClick: (PathItem) -> Unit
    )
    : RecyclerView.ViewHolder(binding.root) {
    /**
     * item must be a PathItem.SwitchItem or the cast throws ClassCastException. Each bind sets
     * visibility, image, text, alpha and gravity again, so a recycled holder shows only the latest
     * item.
     */
    fun bind(item: PathItem, right: Boolean){
        binding.root.setOnClickListener {
            onItemClick(item)
        }
        binding.leadImageView.isInvisible = true
        binding.secondImageView.setImageResource(R.drawable.ic_doned)
        binding.secondImageView.isVisible = true
        val switchItem = item as PathItem.SwitchItem
        binding.titleText.text = switchItem.data.articleJourneyModel.title
        // Drawable name is derived from the meditation journey title
        var resId = ("ic_" + switchItem.data.meditationJourneysModel.title).replace(" ", "_").replace("-", "_")
        resId = resId.lowercase()
        val drawable = Utils.getDrawableByName(binding.root.context,resId)
        Glide.with(binding.root)
            .load(drawable)
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_article_placeholder)
            .into(binding.shapeableImageView)
        // Alpha is set on the image view itself, so the placeholder and error drawables are dimmed
        // as well.
        binding.shapeableImageView.alpha = 0.5f
        val layoutParams = binding.contentLayout.layoutParams as FrameLayout.LayoutParams
        // right = true gives Gravity.END and false gives Gravity.START; the cast needs
        // contentLayout's parent to be a FrameLayout.
        layoutParams.gravity = if (right){ Gravity.END } else{ Gravity.START}
    }
}

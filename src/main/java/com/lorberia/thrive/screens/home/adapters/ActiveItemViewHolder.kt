/*
 * Binds one journey row in a path list. It shows the article journey title, loads an icon looked
 * up by a resource name built from the meditation journey title, and aligns the content to the
 * start or end side. Tapping anywhere on the row passes the bound item to onItemClick.
 */
package com.lorberia.thrive.screens.home.adapters

import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ItemJourneysListItemBinding
import com.lorberia.thrive.domain.model.paths.PathItem
import com.lorberia.thrive.helpers.Utils

class ActiveItemViewHolder(
    private val binding: ItemJourneysListItemBinding,
    val onItemClick: (PathItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Expects a PathItem.SwitchItem, and any other subtype fails the cast below with
     * ClassCastException.
     */
    fun bind(item: PathItem, right: Boolean) {
        binding.root.setOnClickListener {
            onItemClick(item)
        }
        val switchItem = item as PathItem.SwitchItem
        binding.titleText.text = switchItem.data.articleJourneyModel.title
        binding.leadImageView.isInvisible = true
        // Drawable name is derived from the meditation journey title
        var resId = "ic_${switchItem.data.meditationJourneysModel.title}".replace(" ", "_").replace("-", "_")
        resId = resId.lowercase()
        val drawable = Utils.getDrawableByName(binding.root.context, resId)
        // Glide shows ic_placeholder while loading and ic_article_placeholder if the load fails.
        Glide.with(binding.root).load(drawable).placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_article_placeholder).into(binding.shapeableImageView)
        // The cast requires contentLayout's parent to be a FrameLayout, and the gravity is changed
        // on the existing params object: right = true gives END, false gives START.
        val layoutParams = binding.contentLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = if (right) {
            Gravity.END
        } else {
            Gravity.START
        }
    }
}

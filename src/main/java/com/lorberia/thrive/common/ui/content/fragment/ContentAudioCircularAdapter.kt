/*
 * Shows a list of ShopItem entries as circular grid cells in a RecyclerView. Each cell draws the
 * drawable named by the item's treeURI. Items that Utils reports as unavailable get a locked
 * background and a dark tint. Each ViewHolder listens for its own clicks and passes the tapped
 * item to the listener.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.ShopItem

class ContentAudioCircularAdapter(
    val context: Context?,
    val mData: List<ShopItem>,
    val adapterItemClickListener: AdapterItemClickListener,
) : RecyclerView.Adapter<ContentAudioCircularAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_circular_grid, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val audio = mData[position]
        val isLocked = !Utils.isShopItemAvailable(audio)

        // Views are recycled, so both branches must set the background and the color filter.
        // Otherwise a cell that was locked would keep its tint when it is reused for an unlocked
        // item.
        if (isLocked) {
            holder.container.setBackgroundResource(
                Utils.getDrawableResId(holder.itemView.context, "bg_locked_tree_circular"),
            )
            // The filter is black at alpha 200 of 255. SRC_ATOP darkens only the pixels the image
            // already covers.
            holder.imageView.setColorFilter(Color.argb(200, 0, 0, 0), PorterDuff.Mode.SRC_ATOP)
        } else {
            holder.container.setBackgroundResource(
                Utils.getDrawableResId(holder.itemView.context, "tree_land_blue_border"),
            )
            holder.imageView.clearColorFilter()
        }
        holder.imageView.setImageResource(Utils.getDrawableResId(holder.itemView.context, audio.treeURI))
        // This cast needs the container's parent to be a ConstraintLayout, or it throws. Width and
        // height both use screen height, so the cell is a square.
        val layoutParams = holder.container.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = Utils.percentOfScreenHeight(0.36)
        layoutParams.width = Utils.percentOfScreenHeight(0.36)
        holder.container.layoutParams = layoutParams
    }

    override fun getItemCount() = mData.size

    /** The pager's trees, in page order. */
    val items: List<ShopItem> get() = mData

    fun getItemAt(position: Int): ShopItem? {
        // getOrNull returns null for out-of-range positions, such as -1 while a layout change is
        // pending. A tap in that state does nothing.
        return mData.getOrNull(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val imageView: ImageView = itemView.findViewById(R.id.item_iv_image)
        val container:ConstraintLayout = itemView.findViewById(R.id.item_rl_image)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            getItemAt(absoluteAdapterPosition)?.let {
                adapterItemClickListener.onItemClick(it)
            }
        }
    }

    interface AdapterItemClickListener {
        /**
         * By default onItemClick hands off to onItemClicked, which does nothing. An implementer
         * can override either one.
         */
        fun onItemClick(audioItem: ShopItem) = onItemClicked(audioItem)

        /** The audio page's name for [onItemClick]. */
        fun onItemClicked(item: ShopItem) {}
    }

    companion object

}

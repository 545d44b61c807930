/*
 * Fills shop_queue_item rows from a list of QueueObject entries, each row showing a background
 * ring, a shadow and a tree image. When SharedPrefManager reports random-tree mode and the adapter
 * was built with circular set, each row shows the same empty circular placeholder and shop image
 * instead of its item's art. Otherwise the background and tree images come from drawable names
 * held in the item. Taps go to ItemClickListener with no row position attached.
 */
package com.lorberia.thrive.screens.home.game.shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.CircleTransform
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.store.SharedPrefManager

class ShopUserQueueAdapter(
    val context: Context,
    private val circular: Boolean
) :
    RecyclerView.Adapter<ShopUserQueueAdapter.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * A null list counts as zero rows in getItemCount, but onBindViewHolder force-unwraps it, so
     * items must be non-null whenever rows are bound.
     */
    var items: MutableList<QueueObject>? = ArrayList()
    var itemClickListener: ItemClickListener? = null
    var onItemMoveListener: OnItemMove? = null
    var mergeItemsListener: MergeItems? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = inflater.inflate(R.layout.shop_queue_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items!![position]
        val sharedPrefManager = SharedPrefManager.getInstance()

        // In this mode the row's data is not read at all, so every row looks the same.
        if (sharedPrefManager.isRandomTree() && circular) {
            Picasso.get().load(R.drawable.empty_shop_circular_tree)
                .transform(CircleTransform()).into(holder.queueView)
            holder.queueView.background =
                ContextCompat.getDrawable(context, R.drawable.empty_shop_circular_tree)
            holder.treeView.setImageResource(R.drawable.the_shop)
            holder.shadowView.visibility = View.INVISIBLE
        } else {
            // Rows are recycled, so the shadow is set back to visible here; otherwise a row reused
            // after placeholder mode would stay INVISIBLE.
            holder.shadowView.visibility = View.VISIBLE
            // The name is backgroundURI plus "_circular", so "forest" looks up "forest_circular",
            // and a null backgroundURI looks up "tree_land_blue_border"; a lookup result of 0
            // falls back to tree_land_earth_border.
            holder.queueView.setBackgroundResource(
                Utils.getDrawableResId(
                    context,
                    data.backgroundURI?.plus("_circular") ?: "tree_land_blue_border"
                ).let { resId ->
                    if (resId != 0) {
                        resId
                    } else {
                        R.drawable.tree_land_earth_border
                    }
                }
            )
            // Unlike the background, treeURI goes straight to the lookup with no fallback
            // resource.
            holder.treeView.setImageResource(
                context.let {
                    Utils.getDrawableResId(
                        it,
                        data.treeURI
                    )
                }
            )
        }
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val queueView: ImageView = itemView.findViewById(R.id.iv_queue)
        val shadowView: ImageView = itemView.findViewById(R.id.item_queue_tree_shadow)
        val treeView: ImageView = itemView.findViewById(R.id.item_tree_image)

        init {
            view.setOnClickListener(this)
        }

        /**
         * onItemClick takes no argument, so the listener can't learn from this call which row was
         * tapped.
         */
        override fun onClick(view: View) {
            if (itemClickListener != null) {
                absoluteAdapterPosition
                itemClickListener!!.onItemClick()
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick()
    }

    interface OnItemMove {
    }

    interface MergeItems {
    }
}

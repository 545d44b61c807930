/*
 * Binds a horizontal list of shop trees for choosing what to plant next. Position 0 is always
 * drawn as a random pick, and every other position shows a real shop item. Each row's look depends
 * on the random flag in shared preferences, on whether the item is available, and on whether its
 * id matches the selected id. Tapping an available row stores the random flag, records the
 * selection, redraws all rows and notifies the listener. Tapping a locked row either shows an
 * insufficient-coins snackbar or opens an unlock dialog; when that dialog is dismissed, progress
 * is reloaded and the row is reselected.
 */
package com.lorberia.thrive.screens.home.game.shop

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.KonfettiScreen
import com.lorberia.thrive.helpers.TreeDialogHelper
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.store.SharedPrefManager
import java.util.Stack

/**
 * Positions in items map one to one onto adapter positions, so the entry at index 0 is shown as
 * the random option, but its id is still passed to selectItem when it is tapped.
 */
class ShopItemsAdapter(
    private val context: Context,
    val items: ArrayList<ShopItem>,
    private val konfettiScreen: KonfettiScreen
) : RecyclerView.Adapter<ShopItemsAdapter.ViewHolder>() {

    /**
     * onItemSelected gets random true only for position 0. onTreeSelected fires when the unlock
     * dialog reports an unlock. onPlantingComplete and then onItemSelected with random false fire
     * when that dialog is dismissed.
     */
    interface ItemClickListener {
        fun onItemSelected(position: Int, random: Boolean)
        fun onTreeSelected(treeItem: ShopItem)
        fun onPlantingComplete()
    }

    companion object {
        /**
         * Stores the chosen id and rebinds every row, because the highlight moves from one
         * position to another and both rows must redraw. A null id clears the id-based highlight.
         */
        fun selectItem(treeAdapter: ShopItemsAdapter, itemId: String?) {
            val isRandomTree = SharedPrefManager.instance.isRandomTree()
            treeAdapter.selectedItemId = itemId
            treeAdapter.notifyDataSetChanged()
        }
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Compared with item ids ignoring case in bindTreeItem; null or empty means no real tree is
     * highlighted.
     */
    private var selectedItemId: String? = null
    /**
     * Read at construction and refreshed only when an unlock dialog is dismissed. Its HC balance
     * decides whether a locked tap shows the snackbar or the dialog.
     */
    var userGameProgress: UserGameProgress? = SharedPrefManager.instance.getUserGameProgress()
    var itemClickListener: ItemClickListener? = null
    /**
     * When null, locked taps still build and show a snackbar, but none are tracked or dismissed
     * later.
     */
    var pendingSnackbars: Stack<AtomImageSnackbar>? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view =
            inflater.inflate(R.layout.list_item_tree_plant, parent, false)
        return ViewHolder(view)
    }

    /**
     * Ids are the positions themselves, so an id follows the slot, not the tree, if the list
     * changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: ShopItemsAdapter.ViewHolder, position: Int) {
        val item = items[position]
        // These defaults are reapplied on every bind because recycled holders keep colours from
        // earlier rows. The highlighted branches below override them.
        val colorDim = context.resources.getColor(R.color.on_background_text)
        holder.statusView.setBackgroundColor(colorDim)
        val nameColor = context.resources.getColor(R.color.background)
        holder.priceText.setTextColor(nameColor)
        val borderView: View = holder.borderView
        val backgroundImage = holder.backgroundImage
        val treeIcon = holder.treeImage
        // The random row ignores the item's own images and price and always shows the dice icon
        // and the Random label.
        if (position == 0) {
            Glide.with(context).load(R.drawable.bg_random_tree).into(backgroundImage)
            holder.priceText.text = "Random"
            holder.priceText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            // Clears the dark tint that a recycled locked row may have left on the icon.
            treeIcon.colorFilter = null
            Glide.with(context).load(R.drawable.ic_dice).into(treeIcon)
            // The random row is highlighted only from the stored flag, never from selectedItemId.
            if (SharedPrefManager.instance.isRandomTree()) {
                borderView.visibility = View.VISIBLE
                borderView.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.green_border_color)
                )
                holder.priceText.setTextColor(Color.WHITE)
                holder.priceText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )

                holder.statusView
                    .setBackgroundColor(ContextCompat
                        .getColor(context, R.color.green_border_color))
            } else {
                borderView.visibility = View.GONE
            }
        } else {
            // A locked row gets the locked background, no border, a darkened icon and its unlock
            // cost with a coin.
            if (Utils.isShopItemAvailable(item)) {
                bindTreeItem(holder, item)
            } else {
                Glide.with(context).load(Utils.getDrawableResId(context, "bg_locked_tree"))
                    .into(backgroundImage)
                borderView.visibility = View.GONE
                // Alpha 200 of 255 with SRC_ATOP darkens the icon's opaque pixels to about 78%
                // black while its transparent pixels stay clear.
                treeIcon.setColorFilter(
                    Color.argb(
                        200,
                        0,
                        0,
                        0
                    ), PorterDuff.Mode.SRC_ATOP)
                Glide.with(context).load(Utils.getDrawableResId(context, item.treeURI))
                    .into(treeIcon)
                // String.valueOf renders a null cost as the literal text null; for example, a cost
                // of 120 shows as 120.
                holder.priceText.text = java.lang.String.valueOf(item?.unlockCost)
                // The relative variant puts the coin at the end side, which is the right in
                // left-to-right layouts.
                holder.priceText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_coin,
                    0
                )
            }

        }
    }

    private fun bindTreeItem(holder: ViewHolder, item: ShopItem) {
        // A null or empty backgroundURI skips the background load.
        if (!TextUtils.isEmpty(item?.backgroundURI)) {
            Glide.with(context).load(Utils.getDrawableResId(context, item.backgroundURI))
                .into(holder.backgroundImage)
        }
        // The row is highlighted only when a non-empty selected id matches this item ignoring case
        // and random mode is off. For example, selected id abc matches item ABC, but turning
        // random mode on removes the highlight from every real tree.
        if (!TextUtils.isEmpty(selectedItemId) && selectedItemId.equals(item.id, true) && !SharedPrefManager.instance
                .isRandomTree()) {
            holder.borderView?.visibility = View.VISIBLE
            // A blank or malformed theme colour leaves the border untinted and the status colour
            // at its default.
            val themeColor = runCatching { Color.parseColor(item.themeColor) }.getOrNull()
            holder.borderView?.backgroundTintList = themeColor?.let { ColorStateList.valueOf(it) }
            holder.priceText.setTextColor(Color.WHITE)
            holder.priceText.text = "Planting Next"
            holder.priceText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            if (themeColor != null) {
                holder.statusView
                    .setBackgroundColor(themeColor)
            }
            // An available tree never keeps the locked tint, whichever branch runs.
            holder.treeImage.colorFilter = null
        } else {
            holder.borderView?.visibility = View.GONE
            holder.priceText.text = " Plant Next"
            holder.priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bolt_seed_selection,0,0,0)
            holder.treeImage.colorFilter = null
        }

        // Loaded after the branch, so both highlighted and plain rows show the tree icon.
        Glide.with(context).load(Utils.getDrawableResId(context, item.treeURI))
            .into(holder.treeImage)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Declared inner so that clicks can reach the enclosing adapter's items, listener, progress
     * and snackbar stack.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val treeImage: ImageView = itemView.findViewById(R.id.iv_shop_tree)
        val backgroundImage: ImageView = itemView.findViewById(R.id.tree_background_shop)
        val priceText: TextView = itemView.findViewById(R.id.tv_item_price)
        val statusView: View = itemView.findViewById(R.id.view_tree_status)
        val borderView: View = itemView.findViewById(R.id.view_border)
        private val treeCard: MaterialCardView = itemView.findViewById(R.id.card_view)
        private val overlay = itemView.findViewById<View>(R.id.view_tree_parent)

        init {
            // Only the card reacts to taps; the rest of the row has no click handler here.
            treeCard.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // absoluteAdapterPosition is NO_POSITION while the row is being removed or the adapter
            // is mid-update, so such taps are ignored.
            val position = absoluteAdapterPosition

            if (position == RecyclerView.NO_POSITION) {
                return
            }

            val item = items[position]
            val snackBarAction = "nurseryScreen"
            val params = HashMap<String, Any?>().apply {
                put("treeName", item.name)
                put("sourceScreen", snackBarAction)
                put("gameLevel", item.unlockLevel)
            }
            // Handle unlocking logic and snackbar display
            if (Utils.isShopItemAvailable(item) || position == 0) {
                // Position 0 is accepted even when its item is unavailable, and it is the only
                // position that saves the random flag as true.
                val isRandomTree = position == 0
                // Saved before selectItem so the redraw it triggers already sees the new state.
                // For example, tapping row 0 saves true, which highlights row 0 and unhighlights
                // any real tree.
                SharedPrefManager.saveBoolean(SharedPrefManager.instance.context, "IS_RANDOM_TREE", isRandomTree)
                selectItem(this@ShopItemsAdapter, item.id)
                // The analytics event is logged only when a listener is attached.
                itemClickListener?.let { listener ->
                    listener.onItemSelected(position, isRandomTree)
                    params["treeStatus"] = "unlocked"
                    AnalyticsManager.logEvent(
                        "uA_addTreeToPlantingNext",
                        params
                    )
                }
            } else {
                // Tree is locked, show unlock dialog or snackbar
                params["treeStatus"] = "locked"
                AnalyticsManager.logEvent("sR_treeLockedToast", params)
                // Missing progress or a missing HC entry counts as a balance of 0, and a missing
                // cost counts as 0. For example, a balance of 40 against a cost of 50 shows the
                // snackbar, while a balance of 50 opens the dialog.
                val currentBalance = userGameProgress?.rewardQty?.get(RewardType.HC.toString()) ?: 0L
                val itemCost = item.unlockCost ?: 0L

                // With enough coins, the dialog path needs a non-null konfetti view. When the
                // dialog is dismissed, it reloads progress from preferences, rebinds this row,
                // selects its item, and calls onPlantingComplete and then onItemSelected with
                // random false, using the position captured at tap time.
                if (currentBalance < itemCost) {
                    // Dismisses every tracked snackbar, newest first, so only the new one remains
                    // on screen.
                    while (pendingSnackbars?.isNotEmpty() == true) {
                        pendingSnackbars?.pop()?.dismiss()
                    }

                    val snackbar = AtomImageSnackbar.make(
                        view,
                        context.getString(R.string.LOCKED),
                        "Insufficient Coins. Unlock with ${item.unlockCost} coins",
                        R.drawable.ic_wallet,
                        0
                    ).setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)

                    // Tracked so that the next locked tap can dismiss it before showing another.
                    pendingSnackbars?.push(snackbar)
                    snackbar.show()
                } else {
                    // Show unlock dialog
                    TreeDialogHelper.showUnlockDialog(
                        context, item, requireNotNull(konfettiScreen.getKonfettiView()),
                        onUnlocked = { treeItem ->
                            itemClickListener?.onTreeSelected(treeItem)
                        },
                        onDismiss = {
                            val updatedItem = items[this.absoluteAdapterPosition]
                            val userProgress = SharedPrefManager.instance.getUserGameProgress()
                            this@ShopItemsAdapter.userGameProgress = userProgress

                            bindTreeItem(this@ViewHolder, updatedItem)
                            selectItem(this@ShopItemsAdapter, updatedItem.id)

                            // Notify that tree planting is complete
                            itemClickListener?.onPlantingComplete()
                            itemClickListener?.onItemSelected(position, false)
                        }
                    )
                }
            }
        }
    }
}

/*
 * Feeds a RecyclerView with a mixed list of path rows: half-span journey cards in four states,
 * plus full-span header, atom-plus, suggestion and nudge rows. Each item's type is turned into an
 * int view type and decoded again, so layout inflation and holder choice both branch on the same
 * PathItemType. onCreateViewHolder first inflates the binding for the type, then wraps it in the
 * matching holder. onBindViewHolder casts the holder back and binds it. Half-span cards also get a
 * side flag, worked out from their distance to the nearest earlier full-span row, and the
 * constructor's click callbacks are handed on to the holders.
 */
package com.lorberia.thrive.screens.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.databinding.ItemAtomPlusPathItemBinding
import com.lorberia.thrive.databinding.ItemHeaderTextPathItemBinding
import com.lorberia.thrive.databinding.ItemJourneysListItemBinding
import com.lorberia.thrive.databinding.LayoutBuyFreeTrialBinding
import com.lorberia.thrive.databinding.LayoutRestartPathNudgeBinding
import com.lorberia.thrive.databinding.SuggestPathCardBinding
import com.lorberia.thrive.domain.model.paths.PathItem
import com.lorberia.thrive.domain.model.paths.PathItemType

class JourneyListMultiItemAdapter(
    val items: List<PathItem>,
    private val onItemClick: (item: PathItem) -> Unit,
    private val onSuggestPathClick: () -> Unit,
    private val onRestartPathClick: () -> Unit,
    private val onBuyFreeTrialClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Walks back to the previous full-span item to tell whether this half-span item sits on the end side.
    private fun isOddHalfSpan(position: Int): Boolean {
        // Starts one before the item and walks back, so there must be a span-2 item somewhere
        // earlier in the list; with none, i drops below zero and the list lookup throws.
        var i = position - 1
        while (items[i].type.spanSize != 2) {
            i--
        }
        // Example: a header at 3 and cards at 4 and 5. For 4 the distance is 1, so the result is
        // true; for 5 it is 2, so the result is false.
        return (position - i) % 2 == 1
    }

    override fun getItemViewType(position: Int): Int {
        // The int is decoded by intToItemType in onCreateViewHolder and onBindViewHolder, so the
        // two PathItemType mappings must stay inverses of each other.
        return PathItemType.itemTypeToInt(items[position].type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemType = PathItemType.intToItemType(viewType)

        // All four half-span states share ItemJourneysListItemBinding; only the holder class built
        // below differs.
        val binding = when {
            itemType is PathItemType.HalfSpan.UnLockedTypePath ||
                    itemType is PathItemType.HalfSpan.LockedTypePath ||
                    itemType is PathItemType.HalfSpan.CompletedTypePath ||
                    itemType is PathItemType.HalfSpan.ActiveTypePath ->
                ItemJourneysListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

            itemType is PathItemType.FullSpan.AtomPlusTypePath ->
                ItemAtomPlusPathItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

            itemType is PathItemType.FullSpan.HeaderTextTypePath ->
                ItemHeaderTextPathItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

            itemType == PathItemType.FullSpan.SuggestPathCard ->
                SuggestPathCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

            itemType == PathItemType.FullSpan.RestartPathNudge ->
                LayoutRestartPathNudgeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

            itemType == PathItemType.FullSpan.BuyFreeTrialNudge ->
                LayoutBuyFreeTrialBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

            else -> throw NoWhenBranchMatchedException()
        }

        // Each branch casts the binding inflated above, so a type must map to the same layout in
        // both when blocks, or the cast fails at runtime.
        return when {
            itemType is PathItemType.HalfSpan.UnLockedTypePath -> {
                UnlockedItemViewHolder(
                    binding as ItemJourneysListItemBinding, onItemClick
                )
            }

            itemType is PathItemType.FullSpan.AtomPlusTypePath -> {
                AtomPlusViewHolder(
                    binding as ItemAtomPlusPathItemBinding, onItemClick
                )
            }

            itemType is PathItemType.FullSpan.HeaderTextTypePath -> {
                HeaderTextViewHolder(
                    binding as ItemHeaderTextPathItemBinding
                )
            }

            itemType is PathItemType.HalfSpan.ActiveTypePath -> {
                ActiveItemViewHolder(binding as ItemJourneysListItemBinding, onItemClick)
            }

            itemType is PathItemType.HalfSpan.CompletedTypePath -> {
                CompletedItemViewHolder(binding as ItemJourneysListItemBinding, onItemClick)
            }

            itemType is PathItemType.HalfSpan.LockedTypePath -> {
                LockedItemViewHolder(binding as ItemJourneysListItemBinding, onItemClick)
            }

            itemType is PathItemType.FullSpan.SuggestPathCard -> {
                SuggestPathViewHolder(binding as SuggestPathCardBinding, onSuggestPathClick)
            }

            itemType == PathItemType.FullSpan.RestartPathNudge -> {
                RestartPathNudgeViewHolder(binding as LayoutRestartPathNudgeBinding, onRestartPathClick)
            }

            itemType == PathItemType.FullSpan.BuyFreeTrialNudge -> {
                BuyFreeTrialViewHolder(binding as LayoutBuyFreeTrialBinding, onBuyFreeTrialClick)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.get(position)
        // The type is decoded again from the view type rather than read from the holder, and each
        // branch casts the holder to the class onCreateViewHolder built for that type.
        val itemType = PathItemType.intToItemType(getItemViewType(position))

        when {
            itemType is PathItemType.FullSpan.AtomPlusTypePath -> {
                (holder as AtomPlusViewHolder).bind(items.get(position))
            }

            itemType is PathItemType.FullSpan.HeaderTextTypePath -> {
                // Header rows must carry PathItem.HeaderItem; the card rows pass the raw item and
                // leave the cast to their holders.
                val headerItem = item as PathItem.HeaderItem
                (holder as HeaderTextViewHolder).bindText(headerItem.text)
            }

            // Each of the four half-span states passes the side flag from isOddHalfSpan, which
            // walks back through the items on every bind.
            itemType is PathItemType.HalfSpan.ActiveTypePath -> {
                (holder as ActiveItemViewHolder).bind(item, isOddHalfSpan(position))
            }

            itemType is PathItemType.HalfSpan.CompletedTypePath -> {
                (holder as CompletedItemViewHolder).bind(item, isOddHalfSpan(position))
            }

            itemType is PathItemType.HalfSpan.LockedTypePath -> {
                (holder as LockedItemViewHolder).bind(item, isOddHalfSpan(position))
            }

            itemType is PathItemType.HalfSpan.UnLockedTypePath -> {
                (holder as UnlockedItemViewHolder).bind(item, isOddHalfSpan(position))
            }

            // Nudge and suggestion rows get no item data, and bind only wires their callbacks.
            // This when has no else branch, so an unmatched type binds nothing.
            itemType is PathItemType.FullSpan.SuggestPathCard -> {
                (holder as SuggestPathViewHolder).bind()
            }

            itemType == PathItemType.FullSpan.RestartPathNudge -> {
                (holder as RestartPathNudgeViewHolder).bind()
            }

            itemType == PathItemType.FullSpan.BuyFreeTrialNudge -> {
                (holder as BuyFreeTrialViewHolder).bind()
            }
        }
    }

}

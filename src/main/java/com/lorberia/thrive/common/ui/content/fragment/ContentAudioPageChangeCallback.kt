/*
 * Reacts to pager scrolling by reordering the shop view model's items against pending rewards and
 * the user's progress. It then updates the fragment's play button for the item at the scrolled
 * position.
 */
package com.lorberia.thrive.common.ui.content.fragment

import androidx.viewpager2.widget.ViewPager2
import com.lorberia.thrive.helpers.Utils

/**
 * Keeps the shop items ordered while paging and updates the play button for the shown item.
 */
internal class ContentAudioPageChangeCallback(
    private val fragment: ContentAudioFragment,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Missing pending rewards sort as an empty list, but missing userGameProgress throws on
        // every scroll callback.
        val pendingRewards = fragment.pendingRewards ?: emptyList()
        Utils.sortShopItems(
            pendingRewards,
            fragment.shopViewModel.shopItems,
            fragment.userGameProgress ?: throw (IllegalArgumentException("Required value was null.")),
        )
        if (position >= fragment.shopViewModel.shopItems.size) {
            return
        }

        fragment.updatePlayButtonIcon(
            fragment.shopViewModel.shopItems[position],
        )
    }
}

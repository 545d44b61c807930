/*
 * Logs a tree-scroll analytics event for the selected page of the tree pager, describing the
 * selected shop item. A selection is logged only if isPendingStart was already set, and every call
 * sets it afterwards, so any selection after the first one this listener sees gets logged.
 */
package com.lorberia.thrive.common.ui.content.fragment

import androidx.viewpager2.widget.ViewPager2
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.content.ContentFlowActivity

// pageChangeCallback
internal class ContentAudioPageChangeListener(private val fragment: ContentAudioFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (fragment.isPendingStart) {
            val shopItem =
                fragment.shopViewModel.shopItems[position]
            val params: MutableMap<String, Any> = HashMap()
            params["treeName"] = shopItem.name
            params["treeStatus"] =
                if (Utils.isShopItemAvailable(shopItem)) "unlocked" else "locked"
            params["gameLevel"] = shopItem.unlockLevel
            val activitySafe = fragment.getActivity()
            if (activitySafe != null) {
                val meditationJourneyDay =
                    (fragment.getActivity() as? ContentFlowActivity)?.currentTask?.journeySectionRank ?: 0L

                params["meditationJourneyDay"] = meditationJourneyDay
            }

            AnalyticsManager.logEvent("uA_scrollTree", params)

        }
        fragment.isPendingStart = true
    }
}

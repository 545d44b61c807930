/*
 * Loads shop items from the view model. On success it stores them, moves the pager to the item
 * whose tree URI equals treeUri, refreshes the circular adapter and shows the controls. A failed
 * result goes to the crash logger. Some errors raised while updating the view are dropped here.
 */
package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.Utils

internal suspend fun ContentAudioFragment.fetchShopItems() {
    when (val result = viewModel.getShopItems()) {
        is Result.Success -> {
            val data = result.data
            runCatching {
                // Touching the binding fails early when the view is already gone
                binding
                shopItems = data
                userGameProgress?.let { progress ->
                    Utils.sortShopItems(data, getShopViewModel().items, progress)
                }
                // Position of the currently selected tree among the shop items
                var savedItemIndex = 0
                // Counts items until the first tree URI match. With no match the index ends at the
                // item count, so three items and none matching gives 3.
                for (item in getShopViewModel().items) {
                    val itemTreeUri = item.treeURI
                    if (itemTreeUri != null && itemTreeUri.compareTo(requireNotNull(treeUri)) == 0) {
                        break
                    }
                    savedItemIndex++
                }
                binding.viewPager.setCurrentItem(savedItemIndex, false)
                requireNotNull(circularAdapter).notifyDataSetChanged()
                updateControlsVisibility(true)
            }.exceptionOrNull()?.let { e ->
                if (e !is UninitializedPropertyAccessException &&
                    e !is NullPointerException &&
                    e !is IllegalStateException
                ) {
                    // Only uninitialized-property, null-pointer and illegal-state errors are
                    // dropped, and anything else propagates.
                    throw e
                }
            }
        }
        is Result.Failure -> {
            CrashLogger.logCrash(result.exception)
        }
        else -> Unit
    }
}

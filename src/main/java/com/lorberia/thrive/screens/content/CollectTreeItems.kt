/*
 * Rebuilds the tree carousel each time the list of shop items changes. It sets a new adapter and
 * page transformer on the ViewPager2 and adds the margin decoration once. It then schedules a
 * scroll to the tree whose name matches the queue tree stored in SharedPrefManager.
 */
package com.lorberia.thrive.screens.content

import androidx.viewpager2.widget.ViewPager2
import com.lorberia.thrive.common.ui.content.CustomPageTransformer
import com.lorberia.thrive.common.ui.content.fragment.ContentAudioCircularAdapter
import com.lorberia.thrive.screens.home.game.nursery.HorizontalMarginItemDecoration
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [UnguidedMeditationViewModel.availableShopItems]: (re)builds the tree carousel adapter
 * and scrolls to the currently selected tree.
 */
suspend fun UnguidedMeditationActivity.collectTreeItems() {
    viewModel.availableShopItems.collectLatest { items ->
        treeAdapter = ContentAudioCircularAdapter(this, items, this)
        binding.treeViewPager.apply {
            adapter = treeAdapter
            // ViewPager2 keeps one page on each side of the current one laid out.
            offscreenPageLimit = 1

            setPageTransformer(CustomPageTransformer(this@collectTreeItems))

            // Add the side margin decoration only once
            if (itemDecorationCount == 0) {
                addItemDecoration(HorizontalMarginItemDecoration(this@collectTreeItems))
            }

            // Find the current tree by name
            val currentTreeName = SharedPrefManager.getInstance().currentQueueTree.name
            // This is -1 when no item has the stored name.
            val index = items.indexOfFirst { it.name == currentTreeName }

            // The scroll is smooth and runs 2000 ms after it is posted.
            postDelayed(Runnable {
                setCurrentItem(
                    index,
                    true
                )
            }, 2000)
        }
    }
}

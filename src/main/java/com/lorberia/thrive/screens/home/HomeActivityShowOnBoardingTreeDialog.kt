/*
 * Fetches the onboarding trees through the view model and keeps only the first. It then shows the
 * tree reward dialog at most once per activity instance, and only when that tree is in the Tree_2
 * growth state. Both dialog buttons tell the view model to update the onboarding tree and log an
 * analytics event. Confirm also clears a stored flag, hides the forest badge and switches the
 * bottom navigation to the forest tab. Failure and loading results do nothing.
 */
package com.lorberia.thrive.screens.home

import android.os.Bundle
import com.lorberia.thrive.R
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.forest.Tree
import com.lorberia.thrive.screens.reward.fragment.DialogViewBindingRewardTree
import com.lorberia.thrive.store.SharedPrefManager

internal suspend fun HomeActivity.showOnBoardingTreeDialog() {
    val treeListResult = viewModel.getOnboardingTreeUseCase(BaseUseCase.Parameters())
    // Only the first tree of the onboarding list is shown
    val onBoardingTreeResult: Result<Tree> = try {
        // On an empty list, first() throws; the catch below turns that into a failure, so no
        // dialog is shown.
        when (treeListResult) {
            is Result.Success -> Result.Success(treeListResult.data.first())
            is Result.Failure -> Result.Failure(treeListResult.exception)
            is Result.Loading.FromNetwork -> @Suppress("UNCHECKED_CAST") (treeListResult as Result<Tree>)
            is Result.Loading.FromCache -> @Suppress("UNCHECKED_CAST") (treeListResult as Result<Tree>)
        }
    } catch (e: Exception) {
        Result.failed(e)
    }
    when (val onBoardingTree = onBoardingTreeResult) {
        is Result.Success -> {
            val tree = onBoardingTree.data
            // The flag is set before the growth-state and tag checks, so a tree that fails them
            // still uses up the single attempt.
            if (!onBoardingTreeShown) {
                onBoardingTreeShown = true
                // The tag lookup stops a second dialog from being stacked while one with the same
                // tag is already attached.
                if (tree.growthState is Tree.GrowthState.Tree_2 && supportFragmentManager.findFragmentByTag("TREE_REWARD_DIALOG") == null) {

                    val treeList = arrayListOf<Tree>().also {
                        it.add(tree)
                    }
                    val clickListener =
                        object : DialogViewBindingRewardTree.OnClickListener {
                            override fun onConfirm() {
                                viewModel.updateOnboardingTree()
                                // KEY_BATCH is reset to false together with hiding the forest nav
                                // badge.
                                SharedPrefManager.getInstance()
                                    .saveBoolean("KEY_BATCH", false)
                                setNavBadgeVisible(R.id.navForest, false)
                                // Wrapped so that an analytics error cannot stop the tab switch
                                // that follows.
                                runCatching {
                                    AnalyticsManager.logEvent(
                                        "SHOW_FOREST_POPUP_CTA"
                                    )
                                }
                                // The tab is stored in the view model first, so the value then
                                // given to the bottom navigation is the one the view model holds.
                                viewModel.selectedTabResId = R.id.navForest
                                binding.bottomNavigation.selectedItemId =
                                    viewModel.selectedTabResId
                            }
                        }
                    // Cancelling updates the onboarding tree like confirm does, but it leaves the
                    // badge and the selected tab unchanged.
                    val closeListener =
                        object : DialogViewBindingRewardTree.OnCloseListener {
                            override fun onCancel() {
                                viewModel.updateOnboardingTree()
                                runCatching {
                                    AnalyticsManager.logEvent(
                                        "SHOW_FOREST_POPUP_CANCEL_CTA"
                                    )
                                }
                            }
                        }
                    // The listeners are set as plain properties rather than in the arguments
                    // bundle.
                    DialogViewBindingRewardTree().apply {
                        arguments = Bundle().apply {
                            // The tree list goes into the arguments as a parcelable array list
                            // under INTENT_TREE_LIST.
                            putParcelableArrayList("INTENT_TREE_LIST", ArrayList(treeList))
                        }
                        this.clickListener = clickListener
                        this.closeListener = closeListener
                    }.show(supportFragmentManager, "TREE_REWARD_DIALOG")
                    // The screen parameters are built but not sent with the event
                    linkedMapOf(
                        "sourceScreen" to supportFragmentManager.findFragmentById(
                            R.id.main_nav_host
                        ).toString()
                    )
                    // This event is logged without runCatching, unlike the button events, so any
                    // exception from it propagates.
                    AnalyticsManager.logEvent("pU_treeRewardPopUp")
                }
            }
        }
        is Result.Failure -> {}
        is Result.Loading -> {}
    }
}

/*
 * Handles the game screen's buttons, with the constructor's type number choosing the action: 0
 * opens the shop dialog, 1 shares progress, 2 enters shovel edit mode or starts its intro, 3 saves
 * the edited tree layout, and any other value leaves edit mode without saving. Every branch works
 * through the host FragmentGame and its view model, binding and preferences. Edit mode starts from
 * the view model's forestInfoFlow value, the garden view holds the edited layout, and only type 3
 * writes it back. One listener instance is meant for each button.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.home.game.shop.DialogViewBindingFragmentShop
import com.lorberia.thrive.screens.intro.FeatureIntroActivity
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.launch

class FragmentGameClickListener(
    private val fragment: FragmentGame,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The type is fixed at construction, so each instance only ever runs one of these
        // branches.
        when (type) {
            0 // Shop
            -> {
                // If field is Returning , return
                if (fragment.isReturning) return

                // isReturning is set to true here and nothing in this listener sets it back, so
                // later shop clicks return early until the fragment resets it.
                AnalyticsManager.logEvent("uC_gameScreen_nursery")
                // Set isReturning to true
                fragment.isReturning = true

                // Submit analytics event
                try {
                    // Any exception from this log call is swallowed, so the shop still opens.
                    AnalyticsManager.logEvent("SHOP_CTA")
                } catch (e: Exception) {
                }

                // Replace any previous shop dialog and show the new one
                val transaction = fragment.childFragmentManager.beginTransaction()
                // The old dialog is removed in the same transaction that shows the new one, so at
                // most one "shopDialog" is attached.
                fragment.childFragmentManager.findFragmentByTag("shopDialog")?.let {
                    transaction.remove(it)
                }
                // Adding the transaction to the back stack means popping it undoes both the
                // removal and the show.
                transaction.addToBackStack(null)
                DialogViewBindingFragmentShop().apply {
                    // The dialog cannot be closed by back press or an outside touch.
                    isCancelable = false
                    hostFragment = fragment
                }.show(transaction, "shopDialog")
                return

            }
            1 -> {
                // The work runs in the view lifecycle scope, so it is cancelled if the fragment's
                // view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.shareProgress()
                }
                return
            }
            2 -> // Shovel
            {
                if (fragment.homeViewModel.isShovelUnlocked.value) {
                    AnalyticsManager.logEventWithParams(
                        "uC_gameScreen_shovelButton",
                        mutableMapOf<String, Any?>()
                    )
                    val manager = fragment.sharedPrefManager
                    val isShovelIntroCompleted =
                        manager.preferences.getBoolean("KEY_IS_SHOVEL_INTRO_COMPLETED", false)
                    val isShovelIntroCancelled =
                        manager.preferences.getBoolean("KEY_IS_SHOVEL_INTRO_CANCELLED", false)
                    // Either flag lets the user straight in; for example, completed false and
                    // cancelled true gives true and skips the intro.
                    val canUserTriggerShovel =
                        isShovelIntroCompleted or isShovelIntroCancelled
                    if (!canUserTriggerShovel) {
                        val intent: Intent =
                            Intent(fragment.requireContext(), FeatureIntroActivity::class.java).apply {
                                putExtra("com.lorberia.thrive.screens.intro.INTRO_TASK_RESOURCE_ID", R.raw.feature_intro_shovel_trigger_task)
                                putExtra("com.lorberia.thrive.screens.intro.INTRO_FEATURE", FeatureIntroViewModel.IntroFeature.SHOVEL)
                            }

                        // The intro is started through the fragment's result launcher, and its
                        // outcome is handled there rather than here.
                        fragment.forestIntroResult.launch(intent)
                    } else {
                        // If the flow value is null, the garden is not put into edit mode, but the
                        // game is still made visible.
                        fragment.homeViewModel.forestInfoFlow.value?.let {
                            fragment.binding.garden.updateEditMode(it.deepCopy(), true)
                        }
                        fragment.setGameVisible(true)
                    }
                } else {
                    AtomImageSnackbar.make(
                        fragment.binding.root,
                        "Locked", "Plant three different types of trees to unlock shovel",
                        R.drawable.ic_tree_template_25,
                        -1
                    ).apply {
                        setAnimationMode(1)
                    }.show()
                }
                return
            }
            3 -> // Shovel Save
            {
                AnalyticsManager.logEventWithParams(
                    "uC_gameScreen_shovelButton_saveNewPosition",
                    mutableMapOf<String, Any?>()
                )
                // The garden's own forestInfo holds the moves made in edit mode, and the same
                // object is used for every step below.
                val newForestInfo = fragment.binding.garden.forestInfo
                fragment.binding.garden.updateEditMode(newForestInfo, false)
                fragment.setGameVisible(false)
                fragment.currentForestInfo = newForestInfo
                // Only the tree list is sent to the view model, taken from the map's values.
                fragment.homeViewModel.updateForestInfo(newForestInfo.trees.values.toList())
                return
            }
            else -> // Shovel Back
            {
                // The garden is rebuilt from the stored flow value rather than from its own
                // forestInfo, so moves made since entering edit mode are not kept.
                fragment.homeViewModel.forestInfoFlow.value?.let {
                    fragment.binding.garden.updateEditMode(it.deepCopy(), false)
                }
                fragment.setGameVisible(false)
                return
            }
        }
    }
}

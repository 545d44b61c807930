/*
 * After a one-second wait, builds and shows an indefinite snackbar hosting a custom reward layout.
 * It stores today's offset under the shown-on key first and sets the view model's shown flag while
 * the snackbar is up. On dismissal it clears the flag and, if the fragment is still visible,
 * writes -1 to the shown-on key.
 */
package com.lorberia.thrive.screens.home.calendar

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.CustomLayoutBinding
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CalendarDailyViewBindingFragment.showFreeTrialSnackbar() {
    delay(1000L)
    SharedPrefManager.putLong(prefManager2.preferences, "KEY_FREE_TRIAL_SNACKBAR_SHOWN_ON", todayOffset)
    freeTrialSnackbar = Snackbar.make(
        (requireActivity() as HomeActivity).binding.snackbarLayout,
        "",
        Snackbar.LENGTH_INDEFINITE,
    )
    val snackbarBinding = CustomLayoutBinding.inflate(layoutInflater)
    val rootView = snackbarBinding.root
    // The claim button dismisses the snackbar first, then opens the reward screen only if the
    // fragment is still visible.
    snackbarBinding.claimRewardBtn.setOnClickListener {
        lifecycleScope.launch {
            dismissFreeTrialSnackbar(true)
            if (!isVisible) return@launch
            navigateTo(
                screen = RewardScreen(),
                placeholder = R.id.fragment_rewards_container_calendar,
            )
        }
    }
    freeTrialSnackbar?.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            homeViewModel.isFreeTrialSnackbarShown.value = false
            // The -1 reset is skipped once the fragment is hidden, so today's offset stays stored.
            if (!isVisible) return
            SharedPrefManager.putLong(prefManager2.preferences, "KEY_FREE_TRIAL_SNACKBAR_SHOWN_ON", -1L)
        }
    })
    // transparent background behind the custom view
    val linearLayout = freeTrialSnackbar?.view
    linearLayout?.setBackgroundColor(Color.TRANSPARENT)
    // add custom view to snackbar
    (linearLayout as? Snackbar.SnackbarLayout)?.apply {
        // Index 0 places the custom view ahead of the layout's existing children.
        addView(rootView, 0)
        // These params apply to the snackbar view itself, not to the added custom view.
        updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setMargins(0, 0, 0, 0)
        }
    }
    homeViewModel.isFreeTrialSnackbarShown.value = true
    freeTrialSnackbar?.show()
}

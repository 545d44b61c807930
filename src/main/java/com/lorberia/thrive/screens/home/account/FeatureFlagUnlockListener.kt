/*
 * Drives two controls on the account screen through one click listener, chosen by which
 * constructor built it. The two constructors take the same arguments in opposite order and differ
 * only in the action they set. Action 0 counts taps on the hidden unlock view in a counter kept on
 * the fragment and clears the SHOW_FEATURE_FLAGS preference on every tap. On the third tap it sets
 * that preference, detaches itself and shows a snackbar, while earlier taps run the fragment's
 * onFeatureFlagsTapped in a coroutine. Any other action opens the subscription screen through the
 * fragment's activity launcher.
 */
package com.lorberia.thrive.screens.home.account

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.databinding.FragmentAccountHomeBinding
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
import com.lorberia.thrive.screens.subscription.SubscriptionLaunchPoint
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.launch

class FeatureFlagUnlockListener : View.OnClickListener {
    val action: Int
    val binding: FragmentAccountHomeBinding
    val fragment: FragmentAccountHome

    // Opens the subscription screen from the plus card.
    constructor(binding: FragmentAccountHomeBinding, fragment: FragmentAccountHome) {
        action = 1
        this.binding = binding
        this.fragment = fragment
    }

    // Counts taps; the third one unlocks the experimental feature flags.
    constructor(fragment: FragmentAccountHome, binding: FragmentAccountHomeBinding) {
        action = 0
        this.fragment = fragment
        this.binding = binding
    }

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.sharedPrefManager.saveBoolean("SHOW_FEATURE_FLAGS", false)
                // Pre-increment: taps one and two take the else branch, and the third equals 3 and
                // unlocks; the count lives on the fragment, so every listener built for it shares
                // it.
                if (++fragment.featureFlagsTapCount == 3) {
                    // Removing the listener stops further taps from counting past 3 and from
                    // clearing the preference again.
                    binding.featureFlagsUnlockView.setOnClickListener(null)
                    fragment.sharedPrefManager.saveBoolean("SHOW_FEATURE_FLAGS", true)
                    val root: ConstraintLayout = fragment.binding.root
                    val title = fragment.requireContext().getString(R.string.congratulations_exclamation)
                    val snackbar = AtomImageSnackbar.make(
                        root,
                        title,
                        "You have unlocked Experimental Features. May cause instability.",
                        R.drawable.ic_feature_flags,
                        -1
                    )
                    snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
                    snackbar.show()
                } else {
                    // The coroutine is bound to the fragment's lifecycle and is cancelled when
                    // that lifecycle is destroyed.
                    fragment.lifecycleScope.launch {
                        fragment.onFeatureFlagsTapped()
                    }
                }
            }
            else -> {
                // Any Throwable from requireContext, the launcher or the transition is swallowed,
                // so a failed launch leaves the card without effect.
                try {
                    val launcher = fragment.activityLauncher
                    val intent = Intent(fragment.requireContext(), SubscriptionActivity::class.java)
                    intent.putExtra(
                        "com.lorberia.thrive.screens.subscription.launch.point",
                        SubscriptionLaunchPoint.AccountsScreen.PlusCard
                    )
                    launcher.launch(intent)
                    fragment.requireActivity().overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                } catch (e: Throwable) {}
            }
        }
    }
}

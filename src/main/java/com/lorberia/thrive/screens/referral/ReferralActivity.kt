/*
 * Hosts the referral screens inside a navigation host and supplies ReferralViewModel as its view
 * model, with no extra view setup. Back presses close the activity only from noReferralFragment
 * and otherwise pop the navigation back stack.
 */
package com.lorberia.thrive.screens.referral

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ActivityReferralBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReferralActivity : Hilt_ReferralActivity<
        ReferralViewModel,
        ActivityReferralBinding>() {

    override fun setupView(
        viewModel: ReferralViewModel,
        binding: ActivityReferralBinding
    ) {
    }

    override fun getBindingViewModelClass(): Class<ReferralViewModel> =
        ReferralViewModel::class.java

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ActivityReferralBinding =
        ActivityReferralBinding::inflate

    /**
     * Applies the same fade-in and slide-down pair that onBackPressed applies after finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_down)
    }

    override fun onBackPressed() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment
        val navController = navHostFragment.navController

        // A null current destination does not match, so it falls through to popBackStack.
        if (navController.currentDestination?.id == R.id.noReferralFragment) {
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.slide_down)
        } else {
            navController.popBackStack()
        }
    }
}

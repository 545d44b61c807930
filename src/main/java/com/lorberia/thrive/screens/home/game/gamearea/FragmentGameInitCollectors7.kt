/*
 * While started, this watches home activity state. When the pending request count equals the goals
 * refresh offset, it may show the onboarding tree dialog and request an onboarding tree update.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.domain.model.user.completionOn
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.store.SharedPrefManager

private suspend fun FragmentGame.initCollectors7() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // The emitted value is unused; each emission just re-checks the view model's current
        // fields.
        homeViewModel.homeActivityState.collect {
            when {
                homeViewModel.pendingRequestCount == homeViewModel.goalsRefreshOffset -> {
                    // Checks completion at the next offset; for example, offset 2 checks 3.
                    val onBoardingTreeShown =
                        homeViewModel.surveysState.value.completionOn(homeViewModel.goalsRefreshOffset + 1)
                    if (ThriveApplication.isNewOnboardingTree() || onBoardingTreeShown) {
                        //update the UI
                        (activity as HomeActivity).showOnBoardingTreeDialog()
                        if (!SharedPrefManager.getInstance().gamificationFlags.forestTreeOnboarded) {
                            homeViewModel.updateOnboardingTree()
                        }
                    }
                }
            }
        }
    }
}

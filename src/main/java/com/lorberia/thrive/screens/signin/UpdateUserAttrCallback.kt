/*
 * Runs after a user's attributes are updated. It publishes the fragment's user to the view model,
 * asks for the review prompt and closes a full-screen sign-in. Then it refreshes the app and
 * clears the loading state.
 */
package com.lorberia.thrive.screens.signin

import com.jakewharton.processphoenix.ProcessPhoenix
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.screens.home.HomeActivity

internal class UpdateUserAttrCallback(private val fragment: AuthMethodsFragment) : () -> Unit {
    override fun invoke() {
        with (fragment) {
            homeViewModel.userFlow.value = user
            homeViewModel.showReviewLiveData.value = true
            if (showFullScreen) {
                activity?.onBackPressed()
            }
            homeViewModel.showReviewLiveData.value = true
            val homeActivity = activity as? HomeActivity
            // The host is recreated only when it is a HomeActivity that is not finishing; a
            // missing host, a different activity or a finishing one falls through to the restart.
            if (homeActivity != null && !homeActivity.isFinishing) {
                homeActivity.recreate()
            } else {
                // No live home screen to recreate, so restart the whole process
                ProcessPhoenix.triggerRebirth(ThriveApplication.getAppContext())
            }
            // This runs after either branch, once the recreate or the restart has been requested.
            setLoadingState(false)
        }
    }
}

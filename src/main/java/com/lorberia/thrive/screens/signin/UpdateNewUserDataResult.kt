/*
 * Finishes sign-in for a new user once the user loads. On success it stores the user on the
 * fragment and the view model, runs the callback and then refreshes the screens. Any other result
 * is ignored.
 */
package com.lorberia.thrive.screens.signin

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.screens.home.HomeActivity

internal fun AuthMethodsFragment.updateNewUserDataResult(result: Result<UserModel>, callback: () -> Unit) {
    when (result) {
        is Result.Success -> {
            user = result.data
            homeViewModel.userFlow.value = result.data
            callback()
            // In full-screen mode the sign-in screen is closed by a back press before the home
            // screen is refreshed.
            if (showFullScreen) {
                activity?.onBackPressed()
            }
            homeViewModel.showReviewLiveData.value = true
            (activity as? HomeActivity)?.also {
                it.onResume()
                it.recreate()
            }
            // Loading is switched off only in this branch, after a successful load.
            setLoadingState(false)
        }
        else -> {} //no action
    }
}

/*
 * Collects the user flow and passes each emission, together with the callback, to
 * updateNewUserDataResult.
 */
package com.lorberia.thrive.screens.signin

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AuthMethodsFragment.updateNewUserData(callback: () -> Unit) {
    homeViewModel.getUser().collectLatest {
        updateNewUserDataResult(it, callback)
    }
}

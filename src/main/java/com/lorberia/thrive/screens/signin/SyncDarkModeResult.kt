/*
 * Handles one user result from the dark mode sync. On success it keeps the user on the fragment,
 * and if the user has a dark mode status it saves that status in shared preferences.
 */
package com.lorberia.thrive.screens.signin

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.store.SharedPrefManager

internal fun AuthMethodsFragment.syncDarkModeResult(result: Result<UserModel>) {
    when (result) {
        is Result.Success -> {
            user = result.data
            // A null status leaves the stored DARK_MODE_STATUS preference unchanged.
            user.darkModeStatus ?.let {
                SharedPrefManager.saveString(sharedPrefManager.context, "DARK_MODE_STATUS", it)
            }
        }
        else -> {} //no action
    }
}

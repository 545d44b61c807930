/*
 * Works as a no-argument callback that asks the home view model to toggle dark mode, passing the
 * current setting.
 */
package com.lorberia.thrive.screens.home.account

import com.lorberia.thrive.helpers.Utils

internal class DarkModeToggleAction(
    private val home: FragmentAccountHome,
) : () -> Unit {
    override fun invoke() {
        home.viewModel.toggleUserDarkModeStatus(Utils.getDarkModeSetting())
    }
}

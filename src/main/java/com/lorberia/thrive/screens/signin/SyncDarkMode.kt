/*
 * Collects the user flow and passes every emission to syncDarkModeResult, suspending while the
 * flow runs.
 */
package com.lorberia.thrive.screens.signin

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AuthMethodsFragment.syncDarkMode() {
    homeViewModel.getUser().collectLatest { syncDarkModeResult(it) }
}

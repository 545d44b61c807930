/*
 * Collects the view model's second-menu-item visibility flow and applies each value to the bottom
 * navigation, keeping only the newest.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.collectLatest

suspend fun HomeActivity.collectSecondMenuItemVisibility() {
    getViewModelOf().secondMenuItemVisible.collectLatest {
        setSecondMenuItemVisible(
            it,
        )
    }
}

/*
 * Collects the view model's first-menu-item visibility flow and applies each value to the bottom
 * navigation, cancelling any unfinished apply when a newer value arrives.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.collectLatest

suspend fun HomeActivity.collectFirstMenuItemVisibility() {
    getViewModelOf().firstMenuItemVisible.collectLatest {
        setFirstMenuItemVisible(
            it,
        )
    }
}

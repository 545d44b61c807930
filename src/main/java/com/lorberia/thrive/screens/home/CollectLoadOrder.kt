/*
 * Refreshes the bottom nav from each load order only while the activity is at least STARTED.
 */
package com.lorberia.thrive.screens.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun HomeActivity.collectLoadOrder() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.loadOrderState.collect { loadOrder ->
            refreshBottomNav(loadOrder.bottomNav)
        }
    }
}

/*
 * Runs the second-menu-item collection only while the activity is at least STARTED, restarting it
 * each time the activity starts.
 */
package com.lorberia.thrive.screens.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun HomeActivity.observeSecondMenuItem() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectSecondMenuItemVisibility()
    }
}

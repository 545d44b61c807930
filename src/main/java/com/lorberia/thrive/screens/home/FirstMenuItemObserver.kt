/*
 * Runs the first-menu-item collection only while the activity is at least STARTED, so it stops on
 * stop and restarts on the next start.
 */
package com.lorberia.thrive.screens.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun HomeActivity.observeFirstMenuItem() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFirstMenuItemVisibility()
    }
}

/*
 * Runs updateResumeLabel again every time the activity returns to STARTED.
 */
package com.lorberia.thrive.screens.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun HomeActivity.collectResumeLabel() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        updateResumeLabel()
    }
}

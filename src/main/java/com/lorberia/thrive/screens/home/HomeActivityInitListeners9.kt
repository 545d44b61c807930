/*
 * While the activity is started, hides the hideable view whenever the shared UI state reports
 * scrolling and shows it otherwise.
 */
package com.lorberia.thrive.screens.home

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.lorberia.thrive.ThriveApplication
import kotlinx.coroutines.flow.collectLatest

private class HomeActivityInitListeners9(
    private val activity: HomeActivity
) {

    suspend fun run() = activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        ThriveApplication.getInstance().getUiState().isScrolled.collectLatest { isScrolled ->
            HomeActivity.getActivityBinding(activity).hideableView.visibility = if (isScrolled) View.GONE else View.VISIBLE
        }
    }
}

/*
 * Shows each non-null navigation event from the view model as a toast and skips null emissions.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.common.ui.AtomToast

class NavigationEventCollector(private val activity: HomeActivity) {

    suspend operator fun invoke() {
        // Uses collect rather than collectLatest, so events are handled one by one in order.
        activity.viewModel.navigationEvents
            .collect {
                it?.let {
                    AtomToast.makeToast(
                        activity,
                        it,
                        null
                    ).show()
                }
            }
    }
}

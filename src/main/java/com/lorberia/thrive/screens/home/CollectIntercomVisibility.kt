/*
 * Combines four boolean flows and, on each combined value, sets the Intercom launcher, its bottom
 * padding and the header's intercom button. Nothing happens until all four flows have emitted
 * once. The launcher and the header button never show together: the launcher needs the shovel hint
 * off, the button needs it on, and both need a free trial.
 */
package com.lorberia.thrive.screens.home

import android.view.View
import com.lorberia.thrive.ThriveApplication
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

suspend fun HomeActivity.collectIntercomVisibility() {
    combine(
        viewModel.freeTrialFlow,
        viewModel.shovelHintState,
        viewModel.monetizationNudgeFlow,
        ThriveApplication.getInstance().appState().intercomAvailable
    ) { freeTrialAvailable, isShovelHintEnabled, shouldShowMonetizationNudge, isIntercomAvailable ->
        Intercom.client().run {
            setLauncherVisibility(if (freeTrialAvailable && isIntercomAvailable && !isShovelHintEnabled) Intercom.Visibility.VISIBLE else Intercom.Visibility.GONE)
            // When the monetization nudge is shown, the taller bottom-nav dimension is used, so
            // the launcher stays above the message.
            setBottomPadding(
                resources.getDimensionPixelSize(
                    if (shouldShowMonetizationNudge) {
                        com.max.thrive.main.R.dimen.bottom_nav_height_with_message
                    } else {
                        com.max.thrive.main.R.dimen.bottom_nav_height
                    }
                )
            )
            contentGameProgressHeaderBinding.intercomButton.visibility =
                if (freeTrialAvailable && isShovelHintEnabled) View.VISIBLE else View.GONE
        }
    }.collect()
}

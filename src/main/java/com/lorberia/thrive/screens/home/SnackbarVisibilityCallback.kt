/*
 * Mirrors snackbar visibility into the home view model: monetizationNudgeFlow becomes true when
 * the snackbar shows and false once it is dismissed, whatever the dismiss event.
 */
package com.lorberia.thrive.screens.home

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class SnackbarVisibilityCallback(private val activity: HomeActivity) :
    BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        activity.getViewModelOf<HomeViewModel>().monetizationNudgeFlow.value = false
    }

    override fun onShown(transientBottomBar: Snackbar?) {
        activity.getViewModelOf<HomeViewModel>().monetizationNudgeFlow.value = true
    }
}

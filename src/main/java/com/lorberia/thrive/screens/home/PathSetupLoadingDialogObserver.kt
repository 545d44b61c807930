package com.lorberia.thrive.screens.home

import com.lorberia.thrive.common.BaseActivity

private class PathSetupLoadingDialogObserver (
    private val activity: HomeActivity
) : (Pair<Any?, Any?>) -> Unit {
    /**
     * The pair is (isLoading, message); a non-Boolean first value throws here. Any other
     * combination, including loading with a different message, dismisses the dialog.
     */
    override fun invoke(pair: Pair<Any?, Any?>) {
        val (isLoading, loadingMessage) = pair
        if (isLoading as Boolean && loadingMessage == "Journey is already completed") {
            (activity as BaseActivity).showLoadingDialog("Congrats!, We are setting up your new path.")
        } else {
            (activity as BaseActivity).dismissLoadingDialog()
        }
    }
}

/*
 * Shows a congratulation dialog only while loading with the journey-completed message; any other
 * pair dismisses it. The first value must be a Boolean.
 */
package com.lorberia.thrive.screens.home

private class PathSetupLoadingDialogObserver (
    private val activity: HomeActivity
) : (Pair<Any?, Any?>) -> Unit {
    override fun invoke(pair: Pair<Any?, Any?>) {
        val (isLoading, loadingMessage) = pair
        if (isLoading as Boolean && loadingMessage == "Journey is already completed") {
            activity.showLoadingDialog("Congrats!, We are setting up your new path.")
        } else {
            activity.dismissLoadingDialog()
        }
    }
}

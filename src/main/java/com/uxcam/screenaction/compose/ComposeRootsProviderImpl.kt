package com.uxcam.screenaction.compose

import android.view.View

/**
 *A class implementing `ComposeRootsProvider` to collect compose roots from provided views.
 *
 *It maps the input views to `ScannableView.AndroidView` objects, collects the compose roots
 *of each one using the `collectComposeRoot` function, and returns them in a single list.
 *
 */
class ComposeRootsProviderImpl : ComposeRootsProvider {
    /**
     * The output keeps the order of the input views. An empty input list gives an empty result.
     */
    override fun collectComposeRoots(mViews: ArrayList<View>): ArrayList<ScannableView> {
        val scannableViews =
            ArrayList<ScannableView.AndroidView>(mViews.size).apply {
                for (view in mViews) {
                    add(ScannableView.AndroidView(view))
                }
            }
        val composeRoots = ArrayList<ScannableView>()
        for (view in scannableViews) {
            composeRoots.addAll(collectComposeRoot(view))
        }
        return composeRoots
    }
}

/*
 * Listener for the no-internet dialog. When finishOnCancel is set, confirming recreates the
 * activity and cancelling finishes it; otherwise both actions leave the activity alone.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.screens.home.DialogNoInternet

class ContentFlowActivityShowNoInternetDialog1(
    private val activity: ContentFlowActivity,
    private val finishOnCancel: Boolean,
) : DialogNoInternet.OnClickListener {
    override fun onConfirm() {
        if (finishOnCancel) {
            activity.recreate()
        }
    }

    override fun cancel() {
        if (finishOnCancel) {
            activity.finish()
        }
    }
}

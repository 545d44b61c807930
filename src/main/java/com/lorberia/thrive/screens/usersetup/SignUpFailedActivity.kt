/*
 * Shows a retry dialog as soon as the view model is ready. Choosing retry and closing the dialog
 * have the same effect: the app's launch activity starts again and this screen finishes.
 */
package com.lorberia.thrive.screens.usersetup

import android.content.Intent
import android.os.Bundle
import com.lorberia.thrive.common.VMActivity
import com.lorberia.thrive.screens.home.DialogViewBindingRetry
import com.lorberia.thrive.screens.home.HomeViewModel

class SignUpFailedActivity : VMActivity<HomeViewModel>(),
    DialogViewBindingRetry.OnClickListener,DialogViewBindingRetry.OnCloseListener {

    override fun onViewModelReady(savedInstanceState: Bundle?, viewModel: HomeViewModel) {
        // The tag lookup stops a second dialog being stacked when the activity is recreated and
        // the fragment manager has already restored the first one under "RETRY_DIALOG".
        if (supportFragmentManager.findFragmentByTag("RETRY_DIALOG") == null) {
            val retryDialog = DialogViewBindingRetry.newInstance(this,this)
            if (retryDialog != null) {
                // If the instance is already attached, only its window is shown again. Otherwise
                // it is shown through the fragment manager under the tag checked above.
                if (retryDialog.isAdded) {
                    retryDialog.dialog?.show()
                } else {
                    retryDialog.show(supportFragmentManager, "RETRY_DIALOG")
                }
            }
        }
    }
    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    override fun onRetry() {
        restartApp()
    }
    fun restartApp() {
        // The launch intent for this app's own package is started with CLEAR_TOP and NEW_TASK.
        val mStartActivity = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
        mStartActivity?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mStartActivity?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(mStartActivity)
        // Finishing removes this screen, so Back cannot return to it after the relaunch.
        finish()
    }
    override fun onCancel() {
        restartApp()
    }

}

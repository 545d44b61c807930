/*
 * Routes the no-internet dialog's choices into the report screen by replaying its button clicks:
 * retry resubmits the current text, cancel pops the screen.
 */
package com.lorberia.thrive.screens.issue.fragment

import com.lorberia.thrive.screens.home.DialogNoInternet

class FragmentReportIssueNoInternetListener(private val fragment: FragmentReportIssue): DialogNoInternet.OnClickListener {
    override fun onRetry() {
        fragment.binding.btnSubmit.performClick()
    }

    override fun cancel() {
        fragment.binding.btnBack.performClick()
    }
}

/*
 * Adapts a plain lambda to the no-internet dialog's listener: a retry runs the lambda and a cancel
 * does nothing.
 */
package com.lorberia.thrive.screens.signin

import com.lorberia.thrive.screens.home.DialogNoInternet

class NoInternetRetryListener(private val callback: () -> Unit) :
    DialogNoInternet.OnClickListener {
    override fun onRetry() = callback()

    override fun cancel() {}
}

/*
 * Base for activities that pair a view model with a view binding. It inflates the binding into the
 * parent's layout and takes the view model class from the subclass. When the view model is ready,
 * it watches the error LiveData and then calls setupView. A no-internet error opens one tagged
 * dialog. Any other error that is not a cancellation opens a retry dialog, is recorded and
 * tracked, and is then cleared.
 */
package com.lorberia.thrive.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.brivania.sherlock.core.Sherlock
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.isNoInternetError
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.home.DialogNoInternet
import com.lorberia.thrive.screens.home.DialogViewBindingRetry
import com.lorberia.thrive.screens.home.HomeActivity
import java.util.concurrent.CancellationException

abstract class VMBaseActivity<M : BaseViewModel, B : ViewBinding> : VMActivity<M>(),
    DialogViewBindingRetry.OnClickListener, DialogViewBindingRetry.OnCloseListener,
    DialogNoInternet.OnClickListener {

    lateinit var binding: B
    /**
     * This is fixed at true, so a subclass turns error handling off by overriding
     * isObservingErrors.
     */
    private val shouldObserveErrors = true
    var started = false
        private set

    final override fun setupLayout(layout: LinearLayout) {
        val inflater = layoutInflater
        // Passing true for attachToRoot puts the inflated views straight into layout. The cast to
        // B is unchecked, so getBindingInflater must return the inflate function of B's own
        // binding class.
        binding = getBindingInflater().invoke(inflater, layout, true) as B
    }

    abstract fun getBindingViewModelClass(): Class<M>

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding


    final override fun getViewModelClass(): Class<*> {
        return getBindingViewModelClass()
    }

    /** A screen's clear-the-cache-and-retry step (the migration screen's overrides it); nothing by default. */
    open fun onClearCacheAndRetry() {}

    open fun isObservingErrors(): Boolean {
        return shouldObserveErrors
    }

    final override fun onViewModelReady(bundle: Bundle?, viewModel: M) {
        if (isObservingErrors()) {
            viewModel.errorLiveData.observe(this) { ex ->
                if (ex !is CancellationException) {
                    if (ex?.isNoInternetError() == true) {
                        // The tag check stops a second no-internet dialog from stacking on one
                        // still showing.
                        if (supportFragmentManager.findFragmentByTag("NO_INTERNET_DIALOG") == null) {
                            val dialogNoInternet =
                                DialogNoInternet.newInstance(this, javaClass.simpleName)
                            dialogNoInternet.show(supportFragmentManager, "NO_INTERNET_DIALOG")
                        }
                    } else if (ex != null) {
                        // If newInstance returns null, no dialog appears, but the error is still
                        // recorded and tracked below.
                        val dialog = DialogViewBindingRetry.newInstance(this, this)
                        if (dialog != null) {
                            if (supportFragmentManager.findFragmentByTag("RETRY_DIALOG") == null) {
                                if (dialog.isAdded) {
                                    dialog.dialog?.show()
                                } else {
                                    dialog.show(supportFragmentManager, "RETRY_DIALOG")
                                }
                            }
                        }
                        Sherlock.recordCrash(ex)
                        val exMsg = ex.message
                        // The message and first stack frame are joined with no separator:
                        // "Timeout" and "a.C.run(C.kt:10)" give "TimeoutCode Line:
                        // a.C.run(C.kt:10)". A null message shows as "null".
                        val exCodeReason =
                            ex.stackTrace.firstOrNull()?.toString()?.let { "Code Line: $it" } ?: ""
                        val reason = "$exMsg$exCodeReason"
                        val cause = ex.cause?.message ?: "no underlying cause"
                        val isInternetAvailable = ThriveApplication.isInternetAvailable()
                        AnalyticsManager.trackEvent(
                            "sR_homeScreen_homeActivity", mapOf(
                                "reason" to reason,
                                "cause" to cause,
                                "isInternetAvlbl" to isInternetAvailable
                            )
                        )
                        CrashLogger.logCrash(
                            AtomException.RetryDialogShown(
                                ex,
                                HomeActivity::class
                            )
                        )
                        // LiveData hands its latest value to new observers, so clearing it stops
                        // this error from being handled again. Null matches neither branch above.
                        viewModel.errorLiveData.postValue(null)
                    }
                }
            }
        }
        // This runs whether or not errors are observed. It reads binding, so setupLayout must have
        // run first.
        setupView(viewModel, binding)
    }

    abstract fun setupView(viewModel: M, binding: B)

    /* The dialogs' answers as most screens take them: retry builds the screen again, closing the
       dialog closes the screen. */
    override fun onRetry() = recreate()

    override fun onCancel() = finish()

    override fun cancel() = finish()

    override fun onStart() {
        super.onStart()
        // This is true only between onStart and onStop, and only this class can set it.
        started = true
    }

    override fun onStop() {
        super.onStop()
        started = false
    }
}

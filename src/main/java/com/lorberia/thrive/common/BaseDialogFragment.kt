/*
 * Base for dialogs. Both show overloads do nothing when the dialog is already added. If the normal
 * show throws IllegalStateException, they add it in a transaction committed with state loss
 * allowed. onAttach sends the analytics screen and keeps the host as activityListener when it
 * implements ActivityListener. onDismiss falls back to dismissAllowingStateLoss in the same way.
 */
package com.lorberia.thrive.common

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject

/**
 * This class extends Android's Support [DialogFragment].
 */
abstract class BaseDialogFragment : DialogFragment() {

    var activityListener: ActivityListener? = null

    @Inject
    lateinit var prefManager: SharedPrefManager

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return try {
            // Returns -1 when already added and otherwise super's result; the catch path returns
            // the commit's result instead.
            if (isAdded) {
                -1
            } else super.show(transaction, tag)

        } catch (e: IllegalStateException) {
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            if (isAdded) {
                return
            }
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Returns null while detached; otherwise the ViewModel is scoped to the activity, so it is
     * shared with the activity and its other fragments.
     */
    protected fun <T : ViewModel> getViewModel(c: Class<T>): T? {
        return if (activity == null) {
            null
        } else {
            requireActivity().let { ViewModelProvider(it).get(c) }
        }
    }

    open val analyticsScreen: String?
        get() = null

    // A dialog's name for its log lines.
    open fun getLogTag(): String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Screens with a null or empty name are not tracked, and any exception from tracking is
        // swallowed so attaching continues.
        if (!Utils.isNullOrEmptyString(analyticsScreen)) {
            try {
                AnalyticsManager.trackScreen(analyticsScreen)
            } catch (e: Exception) {
            }
        }
        // activityListener stays as it was when the host does not implement ActivityListener.
        if (context is ActivityListener) {
            activityListener = context
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        try {
            // If the normal dismiss throws IllegalStateException, the dialog is dismissed with
            // state loss allowed.
            super.onDismiss(dialog)
        } catch (e: IllegalStateException) {
            dismissAllowingStateLoss()
        }
    }
}

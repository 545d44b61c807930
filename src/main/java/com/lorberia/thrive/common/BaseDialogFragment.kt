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
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.store.SharedPrefManager

/**
 * This class extends Android's Support [DialogFragment].
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Set in onAttach only when the host context implements ActivityListener; otherwise it stays
     * null.
     */
    var activityListener: ActivityListener? = null

    lateinit var prefManager: SharedPrefManager

    override fun k0(transaction: FragmentTransaction, tag: String?): Int {
        return try {
            // Returns -1 without committing when the fragment is already added, so a repeated show
            // is ignored.
            if (isAdded) {
                -1
            } else super.k0(transaction, tag)

        } catch (e: IllegalStateException) {
            transaction.b(this, tag)
            transaction.g()
        }
    }

    override fun l0(manager: FragmentManager, tag: String?) {
        try {
            // Already-added fragments are not shown again.
            if (isAdded) {
                return
            }
            super.l0(manager, tag)
        } catch (e: IllegalStateException) {
            // Fallback path that builds a fresh transaction from the manager when the normal call
            // throws.
            val ft = manager.e()
            ft.b(this, tag)
            ft.g()
        }
    }

    protected fun <T : ViewModel> getViewModel(c: Class<T>): T? {
        return if (activity == null) {
            null
        } else {
            requireActivity().let { ViewModelProvider(it).get(HomeViewModel::class.java) } as T
        }
    }

    /**
     * Null or empty means no screen is tracked on attach.
     */
    open val analyticsScreen: String?
        get() = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!Utils.isNullOrEmptyString(analyticsScreen)) {
            // Analytics failures are swallowed so they cannot stop the fragment from attaching.
            try {
                AnalyticsManager.trackScreen(analyticsScreen)
            } catch (e: Exception) {
            }
        }
        if (context is ActivityListener) {
            activityListener = context
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        try {
            super.onDismiss(dialog)
        } catch (e: IllegalStateException) {
            d0()
        }
    }
}

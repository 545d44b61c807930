/*
 * Shows a non-cancelable, centered no-internet dialog whose retry button notifies a listener and
 * then closes it. Creating an instance logs an analytics event, and show adds the fragment under a
 * fixed tag only when no undismissed copy is already present. onAttach picks the listener from the
 * host context or the parent fragment, onCreateView keeps both buttons, onViewCreated wires them,
 * and onDetach clears the listener.
 */
package com.lorberia.thrive.internet

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.helpers.AnalyticsManager
import timber.log.Timber

class DialogNoInternet : DialogFragment() {

    companion object {
    }

    interface OnConnectionRetryListener {
        fun onRetryClicked()
    }

    /**
     * Set in onAttach and cleared in onDetach; a retry click while it is null only dismisses the
     * dialog.
     */
    var retryListener: OnConnectionRetryListener? = null
    var retryButton: RoundedIconButton? = null
    var closeButton: ImageButton? = null

    /**
     * Runs for every instance created, including re-creation by the fragment manager, so the event
     * is logged each time; analytics exceptions are only logged.
     */
    init {
        try {
            AnalyticsManager.trackEvent("pU_internetUnavailable")
        } catch (ex: Exception) {
            Timber.tag("ANALYTICS_NO_INTERNET")
            Timber.e(ex.toString())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // 1. Check existing fragment; an unreadable state counts as dismissed
        val fragment = manager.findFragmentByTag("dialog_no_internet") as? DialogFragment
        if (fragment != null) {
            val isDismissed = runCatching {
                // Reads DialogFragment's private boolean field o by reflection; any failure, such
                // as a missing field, yields true, so the new dialog is still shown.
                val field = DialogFragment::class.java.getDeclaredField("o").apply { isAccessible = true }
                field.getBoolean(fragment)
            }.getOrDefault(true)
            // An existing fragment whose field reads false stays, and this instance is never
            // added.
            if (!isDismissed) return
        }

        // 2. Perform safe transaction
        try {
            // If the transaction throws IllegalStateException, the exception is swallowed and no
            // dialog appears.
            val ft = manager.beginTransaction()
            // Uses the fixed tag rather than the tag argument, so the lookup above matches on
            // later calls.
            ft.add(this, "dialog_no_internet")
            ft.commit()
        } catch (e: IllegalStateException) {
            // Ignored
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnConnectionRetryListener) {
            retryListener = context
        }

        // Checked after the context, so a parent fragment implementing the interface replaces an
        // activity listener.
        val parent = parentFragment
        if (parent is OnConnectionRetryListener) {
            retryListener = parent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.dialog_no_internet, container, false)
        retryButton = root.findViewById(R.id.dialog_no_internet_button)
        closeButton = root.findViewById(R.id.dialog_no_internet_close_button)
        return root
    }

    override fun onDetach() {
        super.onDetach()
        retryListener = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setGravity(Gravity.CENTER_VERTICAL)
                isCancelable = false
                window.attributes.windowAnimations = R.style.AppTheme_DialogAnimation
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val metrics = resources.displayMetrics
                // Width is 90% of the screen, e.g. 1080 px wide gives 972 px, while the height
                // follows the content.
                val width = (metrics.widthPixels * 0.9).toInt()
                val height = ViewGroup.LayoutParams.WRAP_CONTENT

                window.setLayout(width, height)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        retryButton?.setOnClickListener {
            // The listener is notified before dismiss, while it is still attached.
            retryListener?.onRetryClicked()
            dismiss()
        }

        closeButton?.setOnClickListener {
            dismiss()
        }
    }

}

/*
 * Shows the centered, non-cancelable failure dialog for the report screen and guards against
 * stacking it. show first checks whether a dialog is already registered under
 * FragmentReportIssue.FAILED_DIALOG_TAG, then tries a normal show and falls back to a
 * state-loss-tolerant transaction.
 */
package com.lorberia.thrive.screens.issue.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton

class IssueFailedDialog : DialogFragment() {
    var btnDismiss: RoundedIconButton? = null

    override fun show(manager: FragmentManager, tag: String?) {
        val existing = manager.findFragmentByTag(FragmentReportIssue.FAILED_DIALOG_TAG)
        if (existing is DialogFragment) {
            // Reads the dialog's dismissed flag by reflection; an unreadable flag counts as dismissed
            val isShowing = try {
                val dismissedField = DialogFragment::class.java.getDeclaredField("o").apply { isAccessible = true }
                dismissedField.getBoolean(existing)
            } catch (_: Throwable) {
                true
            }
            // A false flag on the existing dialog stops here; true, or a failed read, goes on to
            // show this instance as well.
            if (!isShowing) return
        }

        try {
            // super.show throws IllegalStateException when the manager's state is already saved;
            // the retry commits allowing state loss under the caller's tag, and a second failure
            // is swallowed, leaving nothing shown.
            super.show(manager, FragmentReportIssue.FAILED_DIALOG_TAG)
        } catch (e: IllegalStateException) {
            try {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setGravity(Gravity.CENTER_VERTICAL)
            // Sets the fragment's cancelable flag, so back and outside taps do not close the
            // dialog; only btnDismiss does.
            isCancelable = false
            attributes.windowAnimations = R.style.AppTheme_SlideAnimation
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Width is 90% of the screen width, e.g. 1080 px gives 972 px; height wraps the
            // content.
            val margin = (resources.displayMetrics.widthPixels * 0.9).toInt()
            setLayout(margin, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_report_issue_failed, container, false)
        btnDismiss = view.findViewById(R.id.btnDismiss)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnDismiss?.setOnClickListener { dismiss() }
    }
}

/*
 * Shows the bottom, full-width success dialog for the report screen and forwards a tap on its done
 * button to an OnDoneClickListener. The listener is found in onAttach and cleared in onDetach, so
 * taps only reach it while the dialog is attached.
 */
package com.lorberia.thrive.screens.issue.fragment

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
import androidx.fragment.app.DialogFragment
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton

class IssueSuccessDialog : DialogFragment() {
    var listener: OnDoneClickListener? = null
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    lateinit var btnContinue: RoundedIconButton

    override fun onStart() {
        super.onStart()
        dialog!!.window?.run {
            setGravity(Gravity.BOTTOM)
            // Cancelable is on, so back or an outside tap closes the dialog without calling the
            // listener.
            isCancelable = true
            attributes.windowAnimations = R.style.AppTheme_SlideAnimation
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, // Full width
                    ViewGroup.LayoutParams.WRAP_CONTENT // Height based on content
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    interface OnDoneClickListener {
        fun onDoneClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnDoneClickListener) {
            listener = context
        }
        // The parent fragment is checked last, so it wins over the context; shown through
        // FragmentReportIssue's childFragmentManager, the listener is that fragment.
        if (parentFragment is OnDoneClickListener) {
            listener = parentFragment as OnDoneClickListener
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_report_issue_success, container, false).apply {
            btnContinue = findViewById(R.id.btn_done)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tap does not dismiss the dialog itself; with no listener it does nothing.
        btnContinue.setOnClickListener {
            listener?.onDoneClick()
        }
    }
}

/*
 * Shows a bottom-sheet dialog whose single action button notifies its host and then closes the
 * sheet. The host is looked up in onAttach, before any view exists. The click handler, set in
 * onViewCreated, reads that listener when the click happens, so a listener assigned later is still
 * used.
 */
package com.lorberia.thrive.screens.home.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.FirstArticleBottomSheetBinding

class FirstArticleBottomSheet : BottomSheetDialogFragment() {

    interface FirstArticleBottomSheetListener {
        fun onContinueClicked()
    }

    var listener: FirstArticleBottomSheetListener? = null

    private lateinit var binding: FirstArticleBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FirstArticleBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The attaching context is checked before the parent fragment, so an activity implementing
        // the interface takes precedence; with neither, a click only dismisses the sheet.
        listener = when {
            context is FirstArticleBottomSheetListener -> context
            parentFragment is FirstArticleBottomSheetListener -> parentFragment as FirstArticleBottomSheetListener
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(STYLE_NORMAL, R.style.BottomSheetDialogEndDrawer)
    }

    override fun onStart() {
        super.onStart()
        // This is applied on every start, so back presses and outside taps can cancel the sheet
        // each time it is shown.
        isCancelable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setOnClickListener {
            listener?.onContinueClicked()
            // The host is notified before dismissal, so it still sees the sheet attached while it
            // handles the click.
            dismiss()
        }
    }

    companion object
}

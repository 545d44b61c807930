/*
 * Shows a centered, non-cancelable error dialog for a failed journey with a fixed message and two
 * buttons. Retry dismisses and then runs retryAction, while close only dismisses. The window is
 * 80% of the screen width, wraps its height and has a transparent background so the layout's own
 * shape shows.
 */
package com.lorberia.thrive.screens.home

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogFragment
import com.lorberia.thrive.databinding.DialogJourneyErrorBinding

/**
 * retryAction defaults to a no-op, so without one tapping Retry only closes the dialog.
 */
class DialogViewBindingJourneyError(var retryAction: () -> Unit = {}) : BaseDialogFragment() {

    private var _binding: DialogJourneyErrorBinding? = null
    // Valid only after onCreateView has inflated the layout; reading it earlier throws a
    // NullPointerException.
    private val binding get() = _binding!!

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Requested on the freshly created dialog, before content is set, since Android only
            // accepts window features at that point.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogJourneyErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        isCancelable = false
        if (window != null) {
            // For example, a 1080 px wide screen gives a dialog width of 864 px.
            val width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            window.setGravity(Gravity.CENTER)
            window.attributes.windowAnimations = R.style.DialogAnimation
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messageView.text = getText(R.string.text_journey_error)
        binding.retryButton.setButtonLabel("Retry")
        binding.retryButton.setOnClickListener {
            // Dismissing first means retryAction runs with this dialog already closing.
            dismiss()
            retryAction.invoke()
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

}

/*
 * Shows a cancellable, untitled dialog with two buttons. button1 only closes the dialog, while
 * button2 calls the listener's onConfirm and then closes it. The listener comes from the host
 * context or the parent fragment in onAttach, or can be assigned directly. The window is sized to
 * 85% of the screen width in onStart.
 */
package com.lorberia.thrive.screens.subscription

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogViewBindingFragment
import com.lorberia.thrive.databinding.DialogSubscriptionCancelBinding

/**
 * Dialog shown in the subscription cancellation flow
 */
@StabilityInferred(parameters = 0)
class SubscriptionCancelDialog :
    BaseDialogViewBindingFragment<DialogSubscriptionCancelBinding>() {

    interface DialogClickListener {
        fun onConfirm()
    }

    /**
     * Stays null when nothing provides a listener; button2 then only dismisses.
     */
    var listener: DialogClickListener? = null

    override fun onStart() {
        super.onStart()

        dialog?.window?.run {
            val percentage = 0.85
            val baseWidth = resources.displayMetrics.widthPixels
            // For example, a 1440 px wide display gives a width of 1224 px.
            val width = (baseWidth * percentage).toInt()
            setGravity(Gravity.CENTER)
            // Dialog window animation style
            attributes.windowAnimations = R.style.DialogAnimation
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        // A window feature must be requested before content is set, so this is done while the
        // dialog is created rather than in onStart.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DialogClickListener) {
            listener = context
        }
        // This check runs second, so when both the host and the parent fragment implement the
        // interface, the parent fragment wins. Either one replaces a listener that was assigned
        // before attach.
        if (parentFragment is DialogClickListener) {
            listener = parentFragment as DialogClickListener
        }
    }

    /**
     * A cancel, such as a back press, closes the dialog without calling onConfirm.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismiss()
    }

    override fun onBindingCreated(
        savedInstanceState: Bundle?,
        binding: DialogSubscriptionCancelBinding
    ) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set click listeners for primary and secondary buttons
        binding.button1.setOnClickListener {
            dismiss()
        }
        binding.button2.setOnClickListener {
            // onConfirm runs before dismiss, so the listener is called while the dialog is still
            // showing.
            listener?.onConfirm()
            dismiss()
        }
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DialogSubscriptionCancelBinding
        get() = DialogSubscriptionCancelBinding::inflate

    companion object
}

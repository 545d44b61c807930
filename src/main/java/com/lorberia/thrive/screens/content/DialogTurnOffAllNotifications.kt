/*
 * A confirmation dialog switches its title, message, icon and confirm label between turning all
 * nudges on and turning them off, based on isTurnOn. Its confirm and cancel clicks are forwarded
 * to an optional listener. isTurnOn is read only once, in onViewCreated, so it must be set before
 * the dialog's view is created. Clicks do nothing beyond calling the listener, so when listener is
 * null both buttons have no effect.
 */
package com.lorberia.thrive.screens.content

import android.view.ViewGroup
import android.view.LayoutInflater
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogViewBindingFragment
import com.lorberia.thrive.common.utils.hideKeyboardInDialog
import com.lorberia.thrive.databinding.DialogTurnOffAllNotificationBinding

class DialogTurnOffAllNotifications : BaseDialogViewBindingFragment<DialogTurnOffAllNotificationBinding>() {
    var isTurnOn = false
    var listener: OnClickListener? = null

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DialogTurnOffAllNotificationBinding =
        DialogTurnOffAllNotificationBinding::inflate

    override fun onResume() {
        super.onResume()

        // The window gets 90% of the screen width while its current height is kept. For example, a
        // 1080 px wide screen gives 972 px. This runs on every resume.
        val width: Int = (resources.displayMetrics.widthPixels * 0.9).toInt()
        dialog!!.window!!.setLayout(width, dialog!!.window!!.attributes.height)
    }

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: DialogTurnOffAllNotificationBinding) {
        hideKeyboardInDialog()
        // A transparent window background leaves only the layout's own background visible around
        // the content.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.confirmButton.setOnClickListener {
            listener?.onConfirm()
        }

        binding.cancelButton.setOnClickListener {
            listener?.onCancel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = if (this.isTurnOn) { getString(R.string.turn_on_all_nano_nudges) } else { getString(R.string.turn_off_all_nano_nudges) }
        binding.messageText.text = if (this.isTurnOn) { getString(R.string.turn_on_all_nano_nudges_message) } else { getString(R.string.turn_off_all_nano_nudges_message) }
        binding.iconImage.setImageResource(if (this.isTurnOn) { R.drawable.ic_turn_on_all_nudges } else { R.drawable.ic_turn_off_all_nudges })
        // These labels are literal strings, unlike the title and message, which come from string
        // resources.
        binding.confirmButton.text = if (this.isTurnOn) { "TURN ON" } else { "TURN OFF" }
    }

    companion object

    interface OnClickListener {
        fun onConfirm()
        fun onCancel()
    }
}

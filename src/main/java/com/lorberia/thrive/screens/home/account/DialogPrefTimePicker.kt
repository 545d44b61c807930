/*
 * Shows an IntervalTimePicker in a full-width dialog at the bottom of the screen, preset to an
 * hour and minute passed in arguments. The fragment finds a ClickListener in onAttach and reads
 * the preset in onCreate. It then copies the preset into the picker once the binding exists, and
 * wires the button in onViewCreated. A click hands the picker itself to the listener, which reads
 * the chosen time.
 */
package com.lorberia.thrive.screens.home.account

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogViewBindingFragment
import com.lorberia.thrive.common.ui.IntervalTimePicker
import com.lorberia.thrive.databinding.DialogPrefTimePickerBinding

class DialogPrefTimePicker : BaseDialogViewBindingFragment<DialogPrefTimePickerBinding>() {
    private var clickListener: ClickListener? = null

    private var defaultHour: Int = ZERO
    private var defaultMinute: Int = ZERO

    override fun onStart() {
        super.onStart()
        // Anchors the window to the bottom, stretches it to full width with height wrapping the
        // content, and clears the window background so only the layout draws.
        dialog!!.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            isCancelable = true
            window.attributes.windowAnimations = R.style.Theme_Map_Dialogs
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: DialogPrefTimePickerBinding) {
        // hour/minute are used only from API 23 (M) on; older versions set
        // currentHour/currentMinute instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.picker.currentHour = defaultHour
            binding.picker.currentMinute = defaultMinute
        } else {
            binding.picker.hour = defaultHour
            binding.picker.minute = defaultMinute
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Title removal is requested as soon as the dialog is built, since window features must be
        // requested before content is set.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ClickListener) {
            clickListener = context
        }

        // Checked after the host context, so a parent fragment that implements ClickListener takes
        // precedence.
        if (parentFragment is ClickListener) {
            this.clickListener = parentFragment as ClickListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing keys give 0, and without arguments the picker starts at 0:00.
        arguments?.let { bundle ->
            defaultHour = bundle.getInt(KEY_HOUR)
            defaultMinute = bundle.getInt(KEY_MINUTES)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Does nothing if no listener was found, and the click itself does not dismiss the dialog.
        binding.button.setOnClickListener { view: View? ->
            clickListener?.onIntervalSelected(binding.picker)
        }
    }

    companion object {
        private const val KEY_HOUR = "default_hour"
        private const val KEY_MINUTES = "default_minutes"
        private const val ZERO = 0
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DialogPrefTimePickerBinding
        get() = DialogPrefTimePickerBinding::inflate

    interface ClickListener {
        fun onIntervalSelected(picker: IntervalTimePicker)
    }
}

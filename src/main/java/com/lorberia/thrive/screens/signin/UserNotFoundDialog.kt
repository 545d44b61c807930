/*
 * Shows a centered dialog telling the user no matching account was found, with a transparent
 * window background and a width of 85% of the screen, and closes it when its action button is
 * tapped. The layout is supplied through bindingFactory, and the window is sized in onStart, once
 * the dialog window exists.
 */
package com.lorberia.thrive.screens.signin

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogViewBindingFragment
import com.lorberia.thrive.databinding.DialogUserNotFoundBinding

/**
 * Dialog shown when no user matches the entered account
 */

@StabilityInferred(parameters = 0)
class UserNotFoundDialog : BaseDialogViewBindingFragment<DialogUserNotFoundBinding>() {

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DialogUserNotFoundBinding
        get() = DialogUserNotFoundBinding::inflate

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val percentage = 0.85
            val baseWidth = resources.displayMetrics.widthPixels
            // The width is truncated to whole pixels; for example, a 1080 px wide display gives
            // 918 px.
            val width = (baseWidth * percentage).toInt()
            setGravity(Gravity.CENTER)
            // Dialog window animation style
            attributes.windowAnimations = R.style.DialogAnimation
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Only the width is fixed; the height wraps the content.
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: DialogUserNotFoundBinding) {
        binding.actionButton.setOnClickListener {
            dismiss()
        }
    }

    companion object
}

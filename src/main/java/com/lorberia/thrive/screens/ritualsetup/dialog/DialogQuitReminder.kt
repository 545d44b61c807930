/*
 * Shows a reminder dialog about quitting setup, built as a Compose layout with an image, a bold
 * title, body text and a row of two buttons. Each button dismisses the dialog and then reports to
 * the optional listener: the quit-labelled button calls onCancel and the continue-labelled button
 * calls onConfirm. onCreateView builds the content and makes the window background transparent.
 * onResume then widens the window to 90% of the screen width. The listener is a plain property, so
 * the host must assign it for taps to be reported.
 */
package com.lorberia.thrive.screens.ritualsetup.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogFragment
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.common.utils.hideKeyboardInDialog
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.DialogComposeRootBinding

class DialogQuitReminder : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: DialogComposeRootBinding
    /**
     * When null, both buttons still dismiss the dialog, but nothing is notified.
     */
    var listener: OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogComposeRootBinding.inflate(inflater, container)

        // The dialog is already created before onCreateView runs, which lets the next lines use
        // dialog!! for its window.
        hideKeyboardInDialog()
        val window = dialog!!.window
        // A transparent window background means only what the Compose content draws is visible,
        // not the default dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        binding.composeView.setComposeContent {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_orange),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    style = textStyleFixedColor(TextSize.SMALL, TextWeight.BOLD),
                    text = stringResource(id = R.string.quiz_quit_setup),
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    style = textStyle(),
                    text = stringResource(id = R.string.quiz_keep_quiz),
                )
                Spacer(modifier = Modifier.height(18.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Dismisses first, then calls onCancel, so the listener runs after the dismiss
                    // has been requested.
                    Button(onClick = {
                        dismiss()
                        listener?.onCancel()
                    }) {
                        Text(
                            style = textStyleFixedColor(TextSize.MEDIUM, TextWeight.SEMI_BOLD)
                                .copy(color = Color.Black),
                            text = stringResource(id = R.string.quiz_quit),
                        )
                    }
                    // Same order as the other button, but it reports onConfirm.
                    Button(onClick = {
                        dismiss()
                        listener?.onConfirm()
                    }) {
                        Text(
                            style = textStyleFixedColor(TextSize.MEDIUM, TextWeight.SEMI_BOLD)
                                .copy(color = Color.Black),
                            text = stringResource(id = R.string.quiz_continue),
                        )
                    }
                }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // For example, a 1080-pixel-wide screen gives 1080 × 0.90 = 972, and toInt drops any
        // fraction. This is recomputed on every resume.
        val width = (resources.displayMetrics.widthPixels * 0.90).toInt()
        // Reuses the window's current height value, so only the width changes.
        val height = dialog!!.window!!.attributes.height
        dialog!!.window!!.setLayout(width, height)
    }

    /**
     * The host implements this to learn which button closed the dialog.
     */
    interface OnClickListener {
        fun onConfirm()
        fun onCancel()
    }

    companion object
}

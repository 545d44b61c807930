/*
 * Shows a confirmation dialog before a reminder is deleted, as a dialog fragment whose view is
 * Compose content hosted inside an inflated root binding. onCreateView inflates the binding,
 * clears the window background and builds the content: an alert icon, a bold title, an explanatory
 * line, and Cancel and Delete buttons. Each button dismisses the dialog first and then calls the
 * matching method on the optional listener, which the caller sets on the instance. onResume then
 * resizes the window to 90% of the screen width.
 */
package com.lorberia.thrive.screens.ritualsetup.dialog

import android.graphics.Color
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
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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

class DialogDeleteReminder : BaseDialogFragment() {
    companion object {}

    private lateinit var binding: DialogComposeRootBinding

    /**
     * Public and nullable so the caller can assign it after creating the fragment; if it stays
     * null, either button only closes the dialog.
     */
    var listener: OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogComposeRootBinding.inflate(inflater, container)
        hideKeyboardInDialog()
        // Clearing the window background removes the default dialog frame behind the Compose
        // content; the double !! assumes the fragment is shown as a dialog, so it has a window at
        // this point.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.composeView.setComposeContent {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                Image(
                    painter = painterResource(R.drawable.ic_alert_dialog),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(id = R.string.text_alert_delete_reminder),
                    style = textStyleFixedColor(textSize = TextSize.SMALL, textWeight = TextWeight.BOLD)
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(id = R.string.text_require_delete_reminder),
                    style = textStyle(),
                )

                Spacer(modifier = Modifier.height(18.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // dismiss() is requested before the callback, so the listener's work does not
                    // rely on the dialog still being on screen.
                    TextButton(onClick = {
                        dismiss()
                        listener?.onCancel()
                    }) {
                        Text(
                            text = stringResource(id = R.string.action_cancel),
                            style = textStyle(textSize = TextSize.LARGE, textWeight = TextWeight.SEMI_BOLD)
                        )
                    }
                    // This is the only place onConfirm is called, so it is the one path by which
                    // the caller learns the user chose to delete.
                    TextButton(onClick = {
                        dismiss()
                        listener?.onConfirm()
                    }) {
                        Text(
                            text = stringResource(id = R.string.action_delete),
                            style = textStyle(
                                textSize = TextSize.LARGE,
                                textWeight = TextWeight.SEMI_BOLD
                            )
                        )
                    }
                }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the width is recomputed from the current display metrics,
        // for example after a rotation.
        val displayMetrics = requireContext().resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        // On a 1080-pixel-wide screen, 1080 * 0.9 = 972.0 and toInt() gives 972 pixels; any
        // fractional pixel is truncated.
        val dialogWidth = (screenWidth * 0.9).toInt() // 90% of the screen width
        // Only the width changes; the height is passed back from the window's current attributes
        // so it keeps whatever value it already had.
        dialog!!.window!!.setLayout(
            dialogWidth,
            dialog!!.window!!.attributes.height
        )

    }

    /**
     * Callback contract for the two buttons; each call happens once per click, after dismiss has
     * been requested.
     */
    interface OnClickListener {
        fun onConfirm()
        fun onCancel()
    }
}

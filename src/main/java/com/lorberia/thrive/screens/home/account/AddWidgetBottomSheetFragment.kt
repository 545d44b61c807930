/*
 * Shows a Compose bottom sheet that explains how to add the home screen widget by hand and offers
 * a button to have the launcher add it. The button runs requestPinWidget. It logs an analytics
 * event, tries the launcher's pin request and falls back to a toast with the manual hint. The
 * sheet closes whichever way it went.
 */
package com.lorberia.thrive.screens.home.account

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.content.widget.AtomWidget
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.helpers.AnalyticsManager

/**
 * Offers the home screen widget: where the launcher can pin widgets, the button asks it to add
 * one; otherwise the sheet explains how to add it by hand.
 */
class AddWidgetBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setComposeContent {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(text = "Add the widget", style = textStyle(TextSize.LARGE, TextWeight.BOLD))
                    Text(
                        text = "See your day's meditation on your home screen. Long-press an empty spot " +
                            "of the home screen, pick Widgets and drag the app's widget there.",
                        style = textStyle(TextSize.MEDIUM),
                    )
                    // The button is shown on every device. Where pinning isn't possible, it only
                    // leads to the toast.
                    RoundedIconButton(onClick = { requestPinWidget() }, text = "Add to home screen")
                }
            }
        }
    }

    private fun requestPinWidget() {
        AnalyticsManager.logEvent("uC_myAccountScreen_addWidget")
        val manager = AppWidgetManager.getInstance(requireContext())
        // The && chain short-circuits. Below Android O the pin APIs are never called, and
        // requestPinAppWidget runs only when the launcher reports support. A true result means the
        // request reached the launcher; the user can still decline it there.
        val pinned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            manager.isRequestPinAppWidgetSupported &&
            manager.requestPinAppWidget(ComponentName(requireContext(), AtomWidget::class.java), null, null)
        if (!pinned) {
            Toast.makeText(requireContext(), "Add the widget from your home screen's widget list", Toast.LENGTH_LONG).show()
        }
        // dismiss runs on both paths, after any toast has been queued, so the sheet never stays
        // open after a tap.
        dismiss()
    }
}

/*
 * Provides fixed composable lambdas for the reminder settings screen: four blank vertical gaps and
 * a centered spinner, all run as lazy list item content, plus an underlined text label run in a
 * row scope. Each is a @JvmField val on a singleton object, so each lambda is built once and
 * callers share the same instance instead of creating a new one on every recomposition.
 */
package com.lorberia.thrive.screens.ritualsetup.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorberia.thrive.R

// Shared composable content used by the reminder settings list.
object ComposableSingletonsReminderSettingsFragmentKt {

    /**
     * The LazyItemScope receiver means this can only run as lazy list item content; it adds a 6dp
     * vertical gap.
     */
    @JvmField
    val spacerItem6Lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(6.dp))
    }

    /**
     * Adds a 16dp vertical gap between lazy list items.
     */
    @JvmField
    val spacerItemSixteenLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * Same 16dp gap as spacerItemSixteenLambda, but kept as its own field and therefore its own
     * object.
     */
    @JvmField
    val spacerItemSixteenTwoLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * A third 16dp gap, again a separate object with the same content.
     */
    @JvmField
    val spacerItemSixteenThreeLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    // Underlined label shown inside the delete button.
    @JvmField
    val deleteReminderButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            "Delete this reminder",
            style = TextStyle(
                color = colorResource(R.color.reminder_settings_text),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.nunitosans_bold)),
                textDecoration = TextDecoration.Underline
            )
        )
    }

    // Centered progress indicator shown while loading.
    @JvmField
    val loadingRowLambda: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // Given no progress value, the 48dp indicator spins without end, tinted with the same
            // color resource as the delete label.
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = colorResource(R.color.reminder_settings_text)
            )
        }
    }
}

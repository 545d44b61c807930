/*
 * Draws one reminder setup step as a title above a full-width bordered box. The box holds centered
 * content text and reports taps through onContentClick. The row status sets the styling. INACTIVE
 * dims the box and its border to 30% opacity. CURRENT makes the content bold. COMPLETED keeps full
 * opacity with regular weight.
 */
package com.lorberia.thrive.screens.ritualsetup.fragment.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle

@Composable
fun ReminderSetupRow(
    title: String,
    content: String,
    rowStatus: ReminderRowStatus,
    onContentClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.padding(horizontal = 6.dp), verticalArrangement = Arrangement.Top) {
        Text(text = title, style = textStyle())
        Spacer(modifier = Modifier.height(12.dp))
        // This is 0.3 for INACTIVE and 1.0 for both CURRENT and COMPLETED, and it is applied twice
        // below.
        val alpha = if (rowStatus == ReminderRowStatus.INACTIVE) 0.3f else 1.0f
        // The border sits outside the alpha layer added after it in the chain, so its color is
        // dimmed separately with copy(alpha); without that an inactive row would keep a
        // full-strength border. Clicks still reach onContentClick in every status, INACTIVE
        // included.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, color = resolveAttrColor(R.attr.strokeColor).copy(alpha), RectangleShape)
                .alpha(alpha)
                .clickable(onClick = onContentClick),
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = content,
                modifier = Modifier.padding(vertical = 24.dp),
                style = textStyle(
                    textWeight = when(rowStatus) {
                        // Only CURRENT is bold, while COMPLETED and INACTIVE share regular weight.
                        ReminderRowStatus.CURRENT -> TextWeight.BOLD
                        else -> TextWeight.REGULAR
                    })
            )
        }
    }


}

/**
 * Renders a COMPLETED row with a no-op click for the tooling preview.
 */
@Preview
@Composable
private fun Preview() {
    ReminderSetupRow(
        "This is a test title",
        "This is test content",
        ReminderRowStatus.COMPLETED,
        { }
    )
}

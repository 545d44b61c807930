/*
 * Renders the fixed text NOT NOW in the secondary text color with 12 dp of horizontal padding. It
 * has no click handling of its own and can only be placed inside a RowScope.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.textStyle

@Composable
internal fun RowScope.NotNowButton() {
    Text(
        modifier = Modifier
            .padding(horizontal = 12.dp),
        style = textStyle(textColor = TextColor.SECONDARY),
        text = "NOT NOW",
    )
}

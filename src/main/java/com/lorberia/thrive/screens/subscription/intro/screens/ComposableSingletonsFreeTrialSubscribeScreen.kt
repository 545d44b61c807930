/*
 * Holds one shared composable lambda that draws a white "BEST DEAL" label in small text, for use
 * as column content inside a badge.
 */
package com.lorberia.thrive.screens.subscription.intro.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyle

@JvmField
val bestDealBadgeLambda: @Composable ColumnScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 3.dp),
        text = "BEST DEAL",
        color = Color.White,
        style = textStyle(TextSize.SMALL),
    )
}

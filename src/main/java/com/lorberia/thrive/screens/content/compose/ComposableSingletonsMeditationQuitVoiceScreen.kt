/*
 * Holds a fixed row-scoped composable that draws the text "No, close session" in the secondary
 * text color; it keeps no state and takes no input.
 */
package com.lorberia.thrive.screens.content.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.textStyle

val closeSessionLambda: @Composable RowScope.() -> Unit = {
    Text(
        "No, close session",
        style = textStyle(textColor = TextColor.SECONDARY)
    )
}

/*
 * Renders the fixed text TURN ON with the default textStyle and 12 dp of horizontal padding, as a
 * RowScope extension with no click handling of its own.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.text.textStyle

@Composable
internal fun RowScope.TurnOnButton() {
    Text(
        modifier = Modifier
            .padding(horizontal = 12.dp),
        style = textStyle(),
        text = "TURN ON",
    )
}

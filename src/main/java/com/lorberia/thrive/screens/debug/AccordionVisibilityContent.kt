/*
 * Supplies the body shown inside an animated-visibility block: a 6 dp gap, then a full-width row
 * that holds the caller's content.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AccordionVisibilityContent(
    private val content: @Composable () -> Unit,
    private val changed: Int,
) {
    /**
     * The receiver is AnimatedVisibilityScope, so this can only be called inside that scope,
     * though the body never uses the scope itself.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Spacer(modifier = Modifier.height(6.dp))

        // The row is inset 8 dp at the start and 4 dp at the end, and Top alignment lines up
        // children of different heights along the row's top edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            content()
        }
    }
}

/*
 * Holds the arguments for the activity's Accordion composable and forwards them when invoked,
 * passing the stored modifier, title and content through unchanged.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class AccordionLambda(
    private val activity: DebugActivity,
    private val modifier: Modifier,
    private val title: String,
    private val content: @Composable () -> Unit,
    private val changed: Int,
    private val defaults: Int,
) {
    @Composable
    operator fun invoke() {
        activity.Accordion(modifier, title, content)
    }
}

/*
 * Holds the arguments for the activity's GoToJourneyDayItem composable and forwards them on
 * invoke; the entry is a map entry of unchecked key and value types, passed through as is.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class GoToJourneyDayItemLambda(
    private val activity: DebugActivity,
    private val modifier: Modifier,
    private val entry: Map.Entry<*, *>,
    private val onSelect: (Int) -> Unit,
    private val changed: Int,
    private val defaults: Int,
) {
    @Composable
    operator fun invoke() {
        activity.GoToJourneyDayItem(modifier, entry, onSelect)
    }
}

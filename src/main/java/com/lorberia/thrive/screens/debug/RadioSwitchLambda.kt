/*
 * Keeps the modifier, label, selected flag and click callback for the activity's RadioSwitch
 * composable and passes them straight to it when invoked.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class RadioSwitchLambda(
    private val activity: DebugActivity,
    private val modifier: Modifier,
    private val label: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val defaults: Int,
) {
    @Composable
    operator fun invoke() {
        activity.RadioSwitch(modifier, label, selected, onClick)
    }
}

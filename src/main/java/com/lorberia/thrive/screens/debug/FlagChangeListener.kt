/*
 * Copies each boolean it receives into the given Compose state, so callbacks trigger
 * recomposition.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.runtime.MutableState

internal class FlagChangeListener(
    private val flagState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        flagState.value = value
    }
}

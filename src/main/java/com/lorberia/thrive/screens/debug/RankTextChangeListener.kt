/*
 * Parses typed rank text into the int state; "-4", "abc" and numbers too large for Int all store
 * 0.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.runtime.MutableIntState
import kotlin.math.max

internal class RankTextChangeListener(
    private val rankState: MutableIntState,
) : (String) -> Unit {
    override fun invoke(value: String) {
        rankState.intValue = max(0, value.toIntOrNull() ?: 0)
    }
}

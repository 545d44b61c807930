/*
 * Shows a bordered card for each UnlockOption constant, and UnlockOptionCard fills each card using
 * the activity and the shared stateMap. The map is a SnapshotStateMap keyed by string, so writes
 * made through the cards recompose any composable that reads it. This class only passes the map
 * along.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.card.RoundedCardSmall
import com.lorberia.thrive.domain.model.debug.UnlockOption

internal class UnlockOptionsContent(
    private val activity: DebugActivity,
    private val stateMap: SnapshotStateMap<String, Boolean>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // values() returns a new array on each composition in declaration order, so the cards
            // always follow the enum's order.
            UnlockOption.values().forEach {
                RoundedCardSmall(
                    modifier = Modifier.fillMaxSize().padding(4.dp),
                    border = BorderStroke(1.dp, colorResource(R.color.snow)),
                ) {
                    UnlockOptionCard(it, activity, stateMap)
                }
            }
        }
    }
}

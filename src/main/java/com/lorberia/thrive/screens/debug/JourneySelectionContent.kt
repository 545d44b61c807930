/*
 * Renders one switch for each journey in the state map's keys, checked when that journey's id is
 * in the shared selectedIds list. Flipping a switch calls SelectionChangeHandler, which adds or
 * removes the id. Because selectedIds is a SnapshotStateList, that change recomposes this column
 * and refreshes every checked flag. The map's Long values are not used here.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

internal class JourneySelectionContent(
    private val modelsState: State<Map<UserJourneyModel, Long>>,
    private val selectedIds: SnapshotStateList<String>,
    private val activity: DebugActivity,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            modelsState.value.keys.forEach {
                activity.CompleteJourneySwitch(
                    modifier = Modifier.padding(vertical = 4.dp),
                    model = it,
                    checked = it.journeyId in selectedIds,
                    onCheckedChange = SelectionChangeHandler(selectedIds, it),
                )
            }
        }
    }
}

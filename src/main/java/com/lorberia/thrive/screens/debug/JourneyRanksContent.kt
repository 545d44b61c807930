/*
 * Lays out one rank row for each journey entry in a Compose state map. Each row's changes go into
 * a shared rank override map keyed by journey id. The column reads entriesState.value during
 * composition, so assigning a new map redraws the rows. rankMap is never read here; it is only
 * written through RankChangeHandler.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

internal class JourneyRanksContent(
    private val entriesState: State<Map<UserJourneyModel, Long>>,
    private val activity: DebugActivity,
    private val rankMap: MutableMap<String, Long>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            entriesState.value.entries.forEach {
                // A fresh RankChangeHandler is built for each row on every composition, bound to
                // that row's entry and the shared map.
                activity.GoToJourneyDayItem(
                    modifier = Modifier.fillMaxSize().padding(vertical = 4.dp),
                    entry = it,
                    onChange = RankChangeHandler(it, rankMap),
                )
            }
        }
    }
}

/*
 * Lays out the debug tools as one scrolling column: a back header, four accordion sections drawn
 * through DebugActivity's Accordion, a coins field, an unlock-all-trees checkbox and a Save
 * button. All state holders come from the caller. The section contents and the listener objects
 * edit them in place, so this composable owns none of them. Save reads their values at click time
 * and passes them to DebugViewModel.saveDebugCases. While isSaving is true, the button is disabled
 * and its label changes.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.domain.model.debug.UnlockOption
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

/**
 * The debug screen's sections, each folded in an accordion: the subscription tier override, the
 * journeys to complete, the journey day ranks, the unlock options, coins to add and unlocking
 * all trees; Save hands the choices to DebugViewModel.saveDebugCases.
 */
@Composable
internal fun DebugScreen(
    activity: DebugActivity,
    debugSubscriptionLevel: MutableState<SubscriptionTier?>,
    selectedActiveJourneys: SnapshotStateMap<UnlockOption, Boolean>,
    userJourneys: Map<UserJourneyModel, Long>,
    unlockedJourneysDurationMap: MutableMap<String, Long>,
    savedUnlockOptions: SnapshotStateList<String>,
    selectedDebugUnlockedHC: MutableIntState,
    selectedDebugUnlockAllTrees: MutableState<Boolean>,
    isSaving: Boolean,
    viewModel: DebugViewModel,
) {
    // rememberUpdatedState keeps one State object across recompositions while its value follows
    // the newest userJourneys. The journey sections are handed that State, so they read the latest
    // map rather than the one captured when they were built.
    val userJourneysState = rememberUpdatedState(userJourneys)
    // verticalScroll comes before padding, so the 16dp padding sits inside the scrolled content
    // and scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Back closes the activity without saving. Any choices not yet passed to
            // saveDebugCases are dropped.
            IconButton(onClick = { activity.finish() }) { backIcon() }
            Text(text = "Debug", style = textStyle(textSize = TextSize.LARGE, textWeight = TextWeight.BOLD))
        }
        activity.Accordion(title = "Subscription tier") {
            SubscriptionTierSection(activity, debugSubscriptionLevel)
        }
        activity.Accordion(title = "Complete journeys") {
            // The trailing () invokes the value that JourneySelectionContent returns, inside this
            // accordion's content.
            JourneySelectionContent(userJourneysState, savedUnlockOptions, activity)()
        }
        activity.Accordion(title = "Journey day") {
            // unlockedJourneysDurationMap is the same map that Save later passes on, so edits made
            // in this section reach saveDebugCases.
            JourneyRanksContent(userJourneysState, activity, unlockedJourneysDurationMap)()
        }
        activity.Accordion(title = "Unlock options") {
            Column {
                // There is one row per UnlockOption constant, in declaration order. Each row
                // records its choice in selectedActiveJourneys.
                UnlockOption.values().forEach {
                    UnlockOptionContent(it, activity, selectedActiveJourneys)
                }
            }
        }
        // The text is always regenerated from the int state. The field therefore shows whatever
        // RankTextChangeListener stored, not the raw typed characters.
        OutlinedTextField(
            value = selectedDebugUnlockedHC.intValue.toString(),
            onValueChange = RankTextChangeListener(selectedDebugUnlockedHC),
            label = { Text(text = "Coins (HC) to add") },
            modifier = Modifier.fillMaxWidth(),
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = selectedDebugUnlockAllTrees.value,
                onCheckedChange = FlagChangeListener(selectedDebugUnlockAllTrees),
            )
            Text(text = "Unlock all trees", style = textStyle())
        }
        Spacer(modifier = Modifier.height(8.dp))
        // savedUnlockOptions is copied into a plain list. The map arguments and the state values
        // are read at the moment of the click.
        RoundedIconButton(
            onClick = {
                viewModel.saveDebugCases(
                    savedUnlockOptions.toList(),
                    unlockedJourneysDurationMap,
                    selectedDebugUnlockedHC.intValue,
                    debugSubscriptionLevel.value,
                    selectedActiveJourneys,
                    selectedDebugUnlockAllTrees.value,
                )
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isSaving,
            text = if (isSaving) "Saving..." else "Save",
        )
    }
}

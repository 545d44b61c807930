package com.lorberia.thrive.screens.home.calendar.compose.collections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.card.RoundedCardMedium
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.screens.home.calendar.compose.calendar.OtherContentUiEvent

/**
 * The tasks of the user's goal collections, with actions to edit the goals and to get new tasks.
 * With no goal tasks yet only the header shows, so that goals can be chosen.
 */
@Composable
fun GoalsCollections(
    uiState: GoalsTaskUiState?,
    onUiEvent: (OtherContentUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (uiState == null) return
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = "Your goals", style = textStyle(TextSize.LARGE, TextWeight.BOLD), modifier = Modifier.weight(1f))
            TextButton(onClick = { onUiEvent(OtherContentUiEvent.RefreshGoalsClick) }) { Text("Refresh") }
            TextButton(onClick = { onUiEvent(OtherContentUiEvent.EditGoalsClick) }) { Text("Edit") }
        }
        uiState.goalTasks.forEach { task ->
            RoundedCardMedium(
                modifier = Modifier.fillMaxWidth().clickable {
                    onUiEvent(OtherContentUiEvent.GoalTaskClick(task, uiState.subscriptionTier))
                }
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = task.journeyTitle, style = textStyle(TextSize.SMALL, textColor = TextColor.SECONDARY))
                    Text(text = task.title, style = textStyle(TextSize.MEDIUM, TextWeight.SEMI_BOLD))
                    if (task.state == State.COMPLETE) {
                        Text(text = "Done", style = textStyle(TextSize.SMALL, textColor = TextColor.SECONDARY))
                    }
                }
            }
        }
    }
}

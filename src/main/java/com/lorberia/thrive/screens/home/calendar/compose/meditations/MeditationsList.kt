package com.lorberia.thrive.screens.home.calendar.compose.meditations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.card.RoundedCardMedium
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

/**
 * One tile per meditation of the day: its journey, title and length, with a button that starts it,
 * repeats it once done, or asks for a subscription when the tier cannot open it. [queuedTree] is
 * the tree that the next meditation plants.
 */
@Composable
fun MeditationsList(
    modifier: Modifier = Modifier,
    uiState: MeditationUiState,
    queuedTree: QueueObject?,
    onUiEvent: (MeditationUiEvent) -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        uiState.meditations.forEachIndexed { position, task ->
            val isOpen = SubscriptionTier.canAccessContent(task.taskSubscriptionType, uiState.tier)
            val buttonText = when {
                !isOpen -> "Unlock"
                task.state == State.COMPLETE -> "Meditate again"
                else -> "Start meditating"
            }
            val onClick = {
                if (isOpen) {
                    onUiEvent(MeditationUiEvent.MeditationClick(position, task, buttonText))
                } else {
                    onUiEvent(MeditationUiEvent.LockedMeditationClick(task))
                }
            }
            RoundedCardMedium(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = task.journeyTitle, style = textStyle(TextSize.SMALL, textColor = TextColor.SECONDARY))
                    Text(text = task.title, style = textStyle(TextSize.LARGE, TextWeight.BOLD))
                    Text(text = "${task.durationMin} min", style = textStyle(TextSize.SMALL, textColor = TextColor.SECONDARY))
                    if (queuedTree != null && task.state == State.CURRENT && uiState.isToday) {
                        Text(text = "Plants a ${queuedTree.name}", style = textStyle(TextSize.SMALL))
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    RoundedIconButton(onClick = onClick, text = buttonText)
                }
            }
        }
    }
}

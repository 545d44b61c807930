/*
 * Draws one debug item for choosing a journey day: the journey title and type beside a refresh
 * button, a line comparing the current section rank with the pending day, and a slider. The
 * pending day lives in the caller's MutableIntState. The slider writes it through
 * DaySliderChangeLambda, which also reports each value to onDayChange. The refresh button rewrites
 * it through DayStateResetLambda without reporting. Because the labels and the slider read
 * dayState.intValue, they recompose whenever that state changes.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

internal class GoToJourneyDayItemContent(
    private val dayState: MutableIntState,
    private val onDayChange: (Int) -> Unit,
    changed: Int,
    private val dayCount: Int,
    private val journey: UserJourneyModel,
) {
    /**
     * Declared on ColumnScope so it is called inside a column, but it lays its content out in its
     * own full-width Column and does not use the outer scope.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // The column is padded 8 dp at the start and 4 dp at the top and bottom, with no end
        // padding, so the refresh button reaches the right edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 4.dp, bottom = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween keeps the title block at the left and pushes the refresh button to the
            // right end of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = journey.title, style = textStyle())
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = "Type: ${journey.type}",
                        style = textStyle(
                            textSize = TextSize.SMALL, textWeight = TextWeight.SEMI_BOLD
                        )
                    )
                }

                // Resets the selected day to the journey's current section
                IconButton(onClick = DayStateResetLambda(journey, dayState)) {
                    Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                }
            }
            Spacer(modifier = Modifier.height(4.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Current shows the journey's active section rank, while New shows the pending
                // value in dayState, which follows the slider and is reset by the refresh button.
                Text(
                    text = "Current: ${journey.activeJourneySectionRank}",
                    style = textStyle(textSize = TextSize.SMALL),
                )
                Text(
                    text = "New: ${dayState.intValue}",
                    style = textStyle(textSize = TextSize.SMALL),
                )
            }

            // The slider position is the stored day as a Float over the range 1 to dayCount, and
            // each reported position is truncated back to an Int before it is stored.
            Slider(
                value = dayState.intValue.toFloat(),
                onValueChange = remember(dayState, onDayChange) {
                    DaySliderChangeLambda(onDayChange, dayState)
                },
                modifier = Modifier.fillMaxWidth(),
                valueRange = 1f..dayCount.toFloat(),
                steps = dayCount - 1
            )
        }
    }
}

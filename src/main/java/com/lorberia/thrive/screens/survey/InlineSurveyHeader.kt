/*
 * Draws the top of an inline survey card: a progress bar and a "Question N of M" label that appear
 * only when the survey has more than one questionnaire, beside an optional title and a close
 * button. The caller's zero-based index drives both the bar's fill and the label, so both always
 * show the same position. The caller's modifier is applied only to the progress bar. Tapping close
 * sends a SurveyClosed event with the survey id, turned into a string, through onUiEvent.
 */
package com.lorberia.thrive.screens.survey

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.models.survey.SurveyModel

@Composable
fun InlineSurveyHeader(
    surveyModel: SurveyModel,
    onUiEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
    index: Int = 0
) {
    val questionnaireSize = surveyModel.questionnaires.size

    if (questionnaireSize > 1) {
        // The target fill is the share of questions reached, counting the current one: index 1 of
        // 4 questionnaires gives 2 / 4 = 0.5. When index changes, the bar eases to the new value
        // over 500 ms instead of jumping.
        val progressValue by animateFloatAsState(
            targetValue = (index + 1f) / questionnaireSize,
            animationSpec = tween(durationMillis = 500, easing = EaseInOut)
        )

        // A transparent track means only the filled part of the bar is visible.
        LinearProgressIndicator(
            progress = progressValue,
            modifier = modifier.fillMaxWidth().height(8.dp),
            color = colorResource(R.color.survey_header_text),
            trackColor = Color.Transparent
        )
    }

    // The spacer is drawn even when the progress bar is hidden, so the gap above the title row
    // stays the same.
    Spacer(modifier = Modifier.size(8.dp))

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.padding(start = 16.dp, end = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null or empty title draws no text, and the column then holds only the question
            // label, if any.
            surveyModel.title?.let { title ->
                if (title.isNotEmpty()) {
                    Text(
                        text = title,
                        style = textStyleFixedColor(
                            textSize = TextSize.SMALL,
                            textWeight = TextWeight.BOLD
                        )
                    )
                }
            }

            if (questionnaireSize > 1) {
                // The label turns the zero-based index into a one-based number: index 0 with 3
                // questionnaires reads "Question 1 of 3".
                Text(
                    text = "Question ${index + 1} of $questionnaireSize",
                    style = textStyle(
                        textSize = TextSize.SMALL,
                        textWeight = TextWeight.BOLD,
                        textColor = TextColor.SECONDARY,
                    )
                )
            }
        }

        // The close icon has no content description.
        IconButton(
            onClick = { onUiEvent(UiEvent.SurveyUiEvent.SurveyClosed(surveyModel.id.toString())) },
            content = { Icon(imageVector = Icons.Filled.Close, contentDescription = null) }
        )
    }
}

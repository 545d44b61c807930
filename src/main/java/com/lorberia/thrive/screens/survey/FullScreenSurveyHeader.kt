/*
 * Draws the top of a full-screen survey: an optional bold title, a Skip button, and a progress bar
 * with a "Question n of m" label that appear only when there is more than one questionnaire. The
 * caller passes the zero-based index and recomposes with a new one to advance. Skip is reported
 * upward through onUiEvent.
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
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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

/**
 * The modifier reaches only the progress bar, so with a single questionnaire it has no effect.
 */
@Composable
fun FullScreenSurveyHeader(
    surveyModel: SurveyModel,
    onUiEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
    index: Int = 0,
) {
    if (surveyModel.questionnaires.size > 1) {
        // With 4 questionnaires, index 0 gives 0.25 and index 3 gives 1.0. When the index changes,
        // the bar eases to the new value over 500 ms instead of jumping.
        val progress by animateFloatAsState(
            targetValue = (index + 1).toFloat() / surveyModel.questionnaires.size,
            animationSpec = tween(durationMillis = 500, easing = EaseInOut),
        )
        LinearProgressIndicator(
            progress = progress,
            modifier = modifier
                .fillMaxWidth()
                .height(8.dp),
            color = colorResource(id = R.color.white),
            trackColor = ProgressIndicatorDefaults.linearTrackColor,
        )
    }

    // This gap is always shown, even when the progress bar is hidden.
    Spacer(
        modifier = Modifier.size(8.dp),
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.padding(start = 16.dp, end = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null or empty title draws no text.
            if (!surveyModel.title.isNullOrEmpty()) {
                Text(
                    text = surveyModel.title,
                    style = textStyleFixedColor(
                        textSize = TextSize.SMALL,
                        textWeight = TextWeight.BOLD,
                    ),
                )
            }
            if (surveyModel.questionnaires.size > 1) {
                // Adds one to the index so the first question reads "Question 1".
                Text(
                    text = "Question ${index + 1} of ${surveyModel.questionnaires.size}",
                    style = textStyle(
                        textSize = TextSize.SMALL,
                        textWeight = TextWeight.BOLD,
                        textColor = TextColor.SECONDARY,
                    ),
                )
            }
        }
        // Skip only emits SurveyClosed with the survey id as a string, and whoever handles the
        // event closes the screen.
        Button(
            onClick = {
                onUiEvent(UiEvent.SurveyUiEvent.SurveyClosed(surveyModel.id.toString()))
            },
            content = {
                Text(text = "Skip")
            },
        )
    }
}

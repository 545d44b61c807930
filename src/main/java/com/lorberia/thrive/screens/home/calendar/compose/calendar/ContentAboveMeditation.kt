package com.lorberia.thrive.screens.home.calendar.compose.calendar

import android.view.LayoutInflater
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.LayoutEmailNudgeBinding
import com.lorberia.thrive.databinding.LayoutStarRatingBinding
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.screens.home.calendar.NotNowButton
import com.lorberia.thrive.screens.home.calendar.TurnOnButton
import com.lorberia.thrive.screens.home.calendar.compose.Surveys

/**
 * What the home tab shows above the day's meditations: the email banner, the star rating, the repeated free trial's
 * banner, the surveys placed above the meditations, the notification nudge (after notifications were turned off),
 * the completed path's congratulation (its title, until dismissed), the discount card and, while the user's paths
 * are not open to the tier, the tile to the free paths.
 */
data class ContentAboveMeditationUiState(
    val showBanner: Boolean,
    val showRating: Boolean,
    val isMeditationBanner: Boolean,
    val surveys: List<SurveyModel>,
    val surveyStatus: Map<String, Double?>,
    val showNotificationNudge: Boolean,
    val completedPathTitle: String?,
    val showDiscountCard: Boolean,
    val showExploreFreePaths: Boolean,
)

@Composable
fun ContentAboveMeditation(
    uiState: ContentAboveMeditationUiState,
    modifier: Modifier = Modifier,
    onUiEvent: (OtherContentUiEvent) -> Unit,
    onSurveyUiEvent: (UiEvent) -> Unit,
) {
    Column(modifier = modifier) {
        if (uiState.showNotificationNudge) {
            Text(stringResource(R.string.turn_on_all_nano_nudges))
            // TURN ON keeps the reminders on (the handler dismisses with isEnabled = !openSettings), NOT NOW off.
            Row {
                TextButton(onClick = { onUiEvent(OtherContentUiEvent.NotificationNudgeDismissed(false)) }) { TurnOnButton() }
                TextButton(onClick = { onUiEvent(OtherContentUiEvent.NotificationNudgeDismissed(true)) }) { NotNowButton() }
            }
        }
        uiState.completedPathTitle?.let { title ->
            Row {
                Text(stringResource(R.string.congratulations_you_ve_successfully_completed_journey, title), Modifier.weight(1f))
                IconButton(onClick = { onUiEvent(OtherContentUiEvent.CongratulationTileDismissed) }) {
                    Icon(Icons.Filled.Close, contentDescription = "Close")
                }
            }
        }
        if (uiState.showDiscountCard) {
            TextButton(onClick = { onUiEvent(OtherContentUiEvent.DiscountClick) }) { Text(stringResource(R.string.upgrade)) }
        }
        if (uiState.showExploreFreePaths) {
            TextButton(onClick = { onUiEvent(OtherContentUiEvent.ExploreFreePathTileClicked) }) { Text("Explore free paths") }
        }
        if (uiState.showBanner) {
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { context ->
                    LayoutEmailNudgeBinding.inflate(LayoutInflater.from(context)).root.apply {
                        setOnClickListener { onUiEvent(OtherContentUiEvent.EmailNudgeClicked) }
                    }
                },
            )
        }
        if (uiState.showRating) {
            // The bar is handed to the fragment once, when it is made; the fragment wires its stars and submit.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { context ->
                    LayoutStarRatingBinding.inflate(LayoutInflater.from(context)).also {
                        onUiEvent(OtherContentUiEvent.SetupRatingsBar(it))
                    }.root
                },
            )
        }
        if (uiState.isMeditationBanner) {
            TextButton(
                onClick = { onUiEvent(OtherContentUiEvent.RepeatFreeTrialBannerClicked) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(stringResource(R.string.see_full_access))
            }
        }
        if (uiState.surveys.isNotEmpty()) {
            Surveys(Modifier.fillMaxWidth(), uiState.surveys, uiState.surveyStatus, onSurveyUiEvent)
        }
    }
}

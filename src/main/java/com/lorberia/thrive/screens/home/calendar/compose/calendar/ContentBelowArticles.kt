package com.lorberia.thrive.screens.home.calendar.compose.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.lorberia.thrive.R
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.screens.home.calendar.compose.Surveys

/**
 * What the home tab shows below the day's articles: the surveys placed there, the review card, the lifetime card (a
 * free user's), the invitation to refer friends (once the referral button is due) and the Discord community.
 */
data class BelowArticlesUiState(
    val surveys: List<SurveyModel>,
    val surveyStatus: Map<String, Double?>,
    val showReviewCard: Boolean,
    val showLifetimeCard: Boolean,
    val showReferral: Boolean,
)

@Composable
fun ContentBelowArticles(
    uiState: BelowArticlesUiState,
    onUiEvent: (OtherContentUiEvent) -> Unit,
    onSurveyUiEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        if (uiState.surveys.isNotEmpty()) {
            Surveys(Modifier.fillMaxWidth(), uiState.surveys, uiState.surveyStatus, onSurveyUiEvent)
        }
        if (uiState.showReviewCard) {
            TextButton(
                onClick = { onUiEvent(OtherContentUiEvent.ShowInAppReview) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(stringResource(R.string.rate_us))
            }
        }
        if (uiState.showLifetimeCard) {
            TextButton(onClick = { onUiEvent(OtherContentUiEvent.PlusLifetimeClick) }) { Text("Upgrade to Plus Lifetime") }
        }
        if (uiState.showReferral) {
            TextButton(onClick = { onUiEvent(OtherContentUiEvent.OpenReferralClicked) }) { Text(stringResource(R.string.account_row_invite_friends)) }
        }
        TextButton(onClick = { onUiEvent(OtherContentUiEvent.ShowDiscordCommunity) }) { Text(stringResource(R.string.label_discord)) }
    }
}

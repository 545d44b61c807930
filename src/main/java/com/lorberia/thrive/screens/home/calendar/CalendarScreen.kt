package com.lorberia.thrive.screens.home.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.models.survey.SurveyPosition
import com.lorberia.thrive.screens.favorites.FragmentFavorites
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.calendar.compose.Surveys
import com.lorberia.thrive.screens.home.calendar.compose.articles.ArticlesList
import com.lorberia.thrive.screens.home.calendar.compose.articles.ClickListener
import com.lorberia.thrive.screens.home.calendar.compose.calendar.OtherContentUiEvent
import com.lorberia.thrive.screens.home.calendar.compose.collections.GoalsCollections
import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationUiEvent
import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationsList
import com.lorberia.thrive.store.SharedPrefManager

/**
 * The home tab: the selected day's meditations, the timer meditation's entry and the articles with
 * the inline surveys placed around them, the favourites' entry, then the goal collections and the feedback entry. A
 * list that has not loaded yet shows a progress indicator in its place.
 */
@Composable
fun CalendarScreen(
    viewModel: HomeViewModel,
    clickListener: ClickListener,
    onMeditationUiEvent: (MeditationUiEvent) -> Unit = {},
    onOtherContentUiEvent: (OtherContentUiEvent) -> Unit = {},
    onUiEvent: (UiEvent) -> Unit = viewModel::onUiEvent,
    calendarStrip: @Composable () -> Unit = {},
) {
    val meditationUiState by viewModel.meditationUiState.collectAsState()
    val articleUiState by viewModel.articleUiState.collectAsState()
    val goalsUiState by viewModel.goalsUiState.collectAsState()
    val surveys by viewModel.surveys.collectAsState()
    val surveyProgress by viewModel.surveyProgressState.collectAsState()
    val queuedTree = SharedPrefManager.getInstance().getCurrentQueueTree()

    @Composable
    fun InlineSurveys(position: String) {
        val placed = surveys.filter { (it.surveyPosition as? SurveyPosition.Inline)?.position == position }
        if (placed.isNotEmpty()) {
            Surveys(
                modifier = Modifier.fillMaxWidth(),
                surveys = placed,
                surveyStatus = surveyProgress,
                onUiEvent = onUiEvent,
            )
        }
    }

    Surface(modifier = Modifier.fillMaxSize(), color = resolveAttrColor(android.R.attr.colorBackground)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
        ) {
            // The day strip: one cell per day, tapping a day shows that day's tasks.
            calendarStrip()
            Spacer(modifier = Modifier.height(8.dp))
            InlineSurveys(SurveyPosition.ABOVE_MED)
            val meditations = meditationUiState
            if (meditations == null) {
                Loading()
            } else {
                MeditationsList(
                    modifier = Modifier.fillMaxWidth(),
                    uiState = meditations,
                    queuedTree = queuedTree,
                    onUiEvent = onMeditationUiEvent,
                )
            }
            TextButton(
                onClick = { onOtherContentUiEvent(OtherContentUiEvent.StartUnguidedMeditationClick) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text("Meditate with a timer")
            }
            InlineSurveys(SurveyPosition.BELOW_MED)
            Spacer(modifier = Modifier.height(16.dp))
            val articles = articleUiState
            if (articles == null) {
                Loading()
            } else {
                ArticlesList(uiState = articles, clickListener = clickListener, modifier = Modifier.fillMaxWidth())
            }
            InlineSurveys(SurveyPosition.BELOW_ARTICLES)
            // The favourites screen, on its first tab (meditations; articles beside it).
            TextButton(
                onClick = { onOtherContentUiEvent(OtherContentUiEvent.ViewAllFavoritesClick(FragmentFavorites.defaultPosition)) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text("Favorites")
            }
            Spacer(modifier = Modifier.height(16.dp))
            GoalsCollections(uiState = goalsUiState, onUiEvent = onOtherContentUiEvent, modifier = Modifier.fillMaxWidth())
            TextButton(
                onClick = { onOtherContentUiEvent(OtherContentUiEvent.ShowFeedbackOptionsClick) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text("Share feedback")
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
private fun Loading() {
    Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}


/*
 * Builds the home tab as one scrolling column from many HomeViewModel StateFlows, each collected
 * as Compose state so that any change recomposes the whole screen. Some inputs are read straight
 * from SharedPrefManager and FirebaseAuth during composition rather than observed, so a change to
 * them alone redraws nothing. The rating and banner flags are derived each composition from those
 * preferences, the active journey rank and the day's meditation tasks. Surveys are split by their
 * inline position string among three places in the column. Taps leave through three callbacks:
 * meditation events, other-content events and survey UiEvents, which go to viewModel.onUiEvent
 * unless replaced.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.onboarding.NewUserDataHandler
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.models.survey.SurveyPosition
import com.lorberia.thrive.screens.favorites.FragmentFavorites
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.calendar.compose.Surveys
import com.lorberia.thrive.screens.home.calendar.compose.articles.ArticlesList
import com.lorberia.thrive.screens.home.calendar.compose.articles.ClickListener
import com.lorberia.thrive.screens.home.calendar.compose.calendar.BelowArticlesUiState
import com.lorberia.thrive.screens.home.calendar.compose.calendar.ContentAboveMeditation
import com.lorberia.thrive.screens.home.calendar.compose.calendar.ContentAboveMeditationUiState
import com.lorberia.thrive.screens.home.calendar.compose.calendar.ContentBelowArticles
import com.lorberia.thrive.screens.home.calendar.compose.calendar.MascotView
import com.lorberia.thrive.screens.home.calendar.compose.calendar.OtherContentUiEvent
import com.lorberia.thrive.screens.home.calendar.compose.collections.GoalsCollections
import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationUiEvent
import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationsList
import com.lorberia.thrive.store.SharedPrefManager
import java.util.Date

/**
 * The home tab: the sections above the meditations (ContentAboveMeditation), the selected day's meditations, the
 * timer meditation's entry and the articles with the inline surveys placed around them, the user's favourites and the
 * favourites' entry, then
 * the goal collections, the section below the articles (ContentBelowArticles), the feedback entry and, in the debug
 * build, the debug menu. A list that has not loaded yet shows a progress indicator in its place. While the mascot is
 * shown for today it takes the day's place.
 */
@Composable
fun CalendarScreen(
    viewModel: HomeViewModel,
    clickListener: ClickListener,
    onMeditationUiEvent: (MeditationUiEvent) -> Unit = {},
    onOtherContentUiEvent: (OtherContentUiEvent) -> Unit = {},
    onUiEvent: (UiEvent) -> Unit = viewModel::onUiEvent,
    calendarStrip: @Composable () -> Unit = {},
    onDebugMenuClick: () -> Unit = {},
) {
    // collectAsState reads each StateFlow's current value at once, so every section has a value on
    // the first frame, even if that value is null.
    val meditationUiState by viewModel.meditationUiState.collectAsState()
    val articleUiState by viewModel.articleUiState.collectAsState()
    val goalsUiState by viewModel.goalsUiState.collectAsState()
    val surveys by viewModel.surveys.collectAsState()
    val surveyProgress by viewModel.surveyProgressState.collectAsState()
    // A plain read, not a flow: a new queued tree appears only when another state change
    // recomposes the screen.
    val queuedTree = SharedPrefManager.getInstance().getCurrentQueueTree()
    val homeState by viewModel.homeActivityState.collectAsState()
    val journey by viewModel.subscribedJourneyFlow.collectAsState()
    val isMascotVisible by viewModel.isMascotVisible.collectAsState()
    val freeTrialRepeat by viewModel.freeTrialRepeatState.collectAsState()
    val donateButton by viewModel.shouldShowDonateButton.collectAsState()
    val reviewCard by viewModel.reviewCard.collectAsState()
    val notificationNudge by viewModel.notificationNudge.collectAsState()
    // Comes from the application, not the view model, so the completion banner's flag outlives
    // this screen.
    val pathCompleted by ThriveApplication.instance.showPathCompletionBanner.collectAsState()
    val discountCard by viewModel.shouldShowDiscountCard.collectAsState()
    val journeySubscribed by viewModel.isJourneySubscribed.collectAsState()
    val lifetimeCard by viewModel.shouldShowLifetimeCard.collectAsState()
    val referralButton by viewModel.referralButton.collectAsState()
    val prefs = SharedPrefManager.getInstance().preferences
    // Both offsets are plain properties. Changing the selected day affects the mascot only once
    // something else triggers recomposition.
    val isToday = viewModel.selectedDayOffset == viewModel.todayDayOffset
    // A null home state gives an empty list. lastOrNull is then null and showRating below becomes
    // false.
    val meditationTasks = homeState?.meditationTasks.orEmpty()
    // Without a journey the rank is 0, which meets neither rating threshold, so no rating shows.
    val rank = journey?.activeJourneySectionRank ?: 0L
    // The rating is due from section 5, and a second time from section 21; never in the first session. At rank 5 the
    // day's last meditation must be complete, above it in any state; it stays away while the donate button shows (the
    // state the first commit's layout passes in that place).
    val ratingDue = (!prefs.getBoolean("PREF_USER_RATED_APP", false) && rank >= 5L) ||
        (rank >= 21L && !prefs.getBoolean("PREF_USER_RATED_APP_SECOND_TIME", false))
    // Example: the first rating was given, the second was not, and the rank is 21. ratingDue is
    // then true through the second clause. If the day's last task has rank 22, the check gives 22
    // > 5 and the bar shows (outside the first session and without the donate button). If the last
    // task has rank 5, it must be COMPLETE. The final == true turns an empty task list into false.
    val showRating = !NewUserDataHandler.isFirstSession && ratingDue && !donateButton && meditationTasks.lastOrNull()?.let {
        if (it.journeySectionRank.toInt() == 5) it.state is State.COMPLETE else it.journeySectionRank > 5L
    } == true
    // The banner: for a guest, on the listed days (the section before the active one), once a day until dismissed,
    // after the day's next-to-last meditation is complete.
    val showBanner = FirebaseAuth.getInstance().currentUser?.isAnonymous == true &&
        !Utils.isToday(Date(prefs.getLong("PREF_BANNER_CROSS_DATE", 0L))) &&
        journey?.let { (it.activeJourneySectionRank.toInt() - 1) in CalendarDailyViewBindingFragment.milestoneDays } == true &&
        meditationTasks.size > 1 && meditationTasks[meditationTasks.lastIndex - 1].state is State.COMPLETE
    // Null when the click listener is not a fragment or its activity is not a HomeActivity.
    val mascotData = ((clickListener as? Fragment)?.activity as? HomeActivity)?.mascotData
    // The mascot replaces content only on today. Other days show their content even while
    // isMascotVisible is true.
    val mascotShown = isMascotVisible && isToday

    // Only inline surveys can match; the safe cast yields null for any other position type. The
    // same list is filtered separately for each of the three places.
    fun placed(position: String) = surveys.filter { (it.surveyPosition as? SurveyPosition.Inline)?.position == position }

    @Composable
    fun InlineSurveys(position: String) {
        // Nothing is emitted when no survey has this position, so an empty place takes no space.
        val placed = placed(position)
        if (placed.isNotEmpty()) {
            Surveys(
                modifier = Modifier.fillMaxWidth(),
                surveys = placed,
                surveyStatus = surveyProgress,
                onUiEvent = onUiEvent,
            )
        }
    }

    // The background comes from the theme's colorBackground attribute, so it follows the current
    // theme.
    Surface(modifier = Modifier.fillMaxSize(), color = resolveAttrColor(android.R.attr.colorBackground)) {
        // The whole column scrolls as one. The padding is applied inside the scroll container, so
        // the content is inset while the scroll area spans the full width.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
        ) {
            // The day strip: one cell per day, tapping a day shows that day's tasks.
            calendarStrip()
            Spacer(modifier = Modifier.height(8.dp))
            // When the mascot shows, only the strip, the spacer and the mascot are drawn. The
            // return skips everything below, even when mascotData is null and nothing takes its
            // place.
            if (mascotShown) {
                mascotData?.let {
                    // The close event carries the current time, for the handler to record when the
                    // mascot was dismissed.
                    MascotView(Modifier.fillMaxWidth(), it) { onOtherContentUiEvent(OtherContentUiEvent.MascotClosed(Date())) }
                }
                return@Column
            }
            // Copied into a local because a delegated property cannot be smart-cast after the null
            // check.
            val meditations = meditationUiState
            // The sections above the meditations wait for the meditation state too. While it is
            // null, only the progress indicator shows in this place.
            if (meditations != null) {
                // The completed path's title is passed only while the application's banner flag is
                // true. The free-paths tile shows whenever no journey is subscribed.
                ContentAboveMeditation(
                    ContentAboveMeditationUiState(
                        showBanner, showRating, freeTrialRepeat, placed(SurveyPosition.ABOVE_MED), surveyProgress, notificationNudge,
                        prefs.getString("PREF_PREVIOUSLY_COMPLETED_JOURNEY_TITLE", null)?.takeIf { pathCompleted },
                        discountCard, !journeySubscribed,
                    ),
                    Modifier.fillMaxWidth(),
                    onOtherContentUiEvent,
                    onUiEvent,
                )
            }
            // The list's place holds a spinner until the meditation state arrives.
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
            // Shown whether or not the meditations have loaded, so the timer meditation is always
            // reachable.
            TextButton(
                onClick = { onOtherContentUiEvent(OtherContentUiEvent.StartUnguidedMeditationClick) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text("Meditate with a timer")
            }
            // Surveys placed below the meditations sit between the timer entry and the articles.
            InlineSurveys(SurveyPosition.BELOW_MED)
            Spacer(modifier = Modifier.height(16.dp))
            // Same local copy as for the meditations, so that the null check can smart-cast.
            val articles = articleUiState
            if (articles == null) {
                Loading()
            } else {
                // Article taps go to the click listener, not to the event callbacks.
                ArticlesList(uiState = articles, clickListener = clickListener, modifier = Modifier.fillMaxWidth())
            }
            // The user's favourites: a tap opens one, its heart takes it out of the favourites.
            FavoriteRows(homeState?.meditationFavorites.orEmpty(), onOtherContentUiEvent, OtherContentUiEvent::MeditationFavoriteClick, OtherContentUiEvent::RemoveMeditationFavoriteClick)
            // Same rows as the meditation favourites, with the article events. A missing home
            // state shows no rows.
            FavoriteRows(homeState?.articleFavorites.orEmpty(), onOtherContentUiEvent, OtherContentUiEvent::ArticleFavoriteClick, OtherContentUiEvent::RemoveArticleFavoriteClick)
            // The favourites screen, on its first tab (meditations; articles beside it).
            TextButton(
                onClick = { onOtherContentUiEvent(OtherContentUiEvent.ViewAllFavoritesClick(FragmentFavorites.defaultPosition)) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text("Favorites")
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The goal collections receive their state as collected, with no loading placeholder
            // from this screen.
            GoalsCollections(uiState = goalsUiState, onUiEvent = onOtherContentUiEvent, modifier = Modifier.fillMaxWidth())
            // Only surveys placed below the articles are passed here, along with the review,
            // lifetime and referral cards.
            ContentBelowArticles(
                BelowArticlesUiState(placed(SurveyPosition.BELOW_ARTICLES), surveyProgress, reviewCard, lifetimeCard, referralButton),
                onOtherContentUiEvent,
                onUiEvent,
                Modifier.fillMaxWidth(),
            )
            TextButton(
                onClick = { onOtherContentUiEvent(OtherContentUiEvent.ShowFeedbackOptionsClick) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text("Share feedback")
            }
            // The debug menu's entry appears only while the application's flag is on.
            if (ThriveApplication.isDebugMenuEnabled) {
                RoundedIconButton(
                    onClick = onDebugMenuClick,
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp),
                    text = "Debug Menu",
                    textSize = 12f,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Draws one row per task. The open and remove functions turn a task into the event sent through
 * onUiEvent, so one composable serves both meditations and articles.
 */
@Composable
private fun FavoriteRows(
    tasks: Set<BaseTaskModel>,
    onUiEvent: (OtherContentUiEvent) -> Unit,
    open: (BaseTaskModel) -> OtherContentUiEvent,
    remove: (BaseTaskModel) -> OtherContentUiEvent,
) {
    tasks.forEach { task ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the width the heart icon leaves.
            TextButton(onClick = { onUiEvent(open(task)) }, modifier = Modifier.weight(1f)) { Text(task.title) }
            IconButton(onClick = { onUiEvent(remove(task)) }) { Icon(Icons.Filled.Favorite, contentDescription = "Remove from favorites") }
        }
    }
}

/**
 * Keeps a list's place with a centred spinner inside 24 dp of padding, so the layout does not
 * collapse while loading.
 */
@Composable
private fun Loading() {
    Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}


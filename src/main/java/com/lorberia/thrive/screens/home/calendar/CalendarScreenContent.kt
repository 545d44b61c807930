/*
 * Builds the top-level home calendar composable for the fragment. Each composition turns the home
 * view model's flows, plus app-wide streak and sync flows, into State objects. It also remembers
 * two local Boolean flags and the selected Date, and splits surveys by inline position. It then
 * decides whether the banner shows and whether both content lists are empty, and passes everything
 * to CalendarContentLambda through the SurfaceKt call. The two home loading traces stop once both
 * local flags read true.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.FlowExtKt
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.models.survey.SurveyPosition
import com.lorberia.thrive.screens.home.calendar.compose.articles.ArticleUiState
import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationUiState
import java.util.Date
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the fragment, whose view model, prefs, calendar adapter and tracer are read on each
 * composition, and the ComposeView passed down to the content.
 */
internal class CalendarScreenContent(
  private val fragment: CalendarDailyViewBindingFragment,
  private val composeView: ComposeView,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, int: Int) {
    // Same changed-mask skip check as CalendarContentLambda: mask 2 with a skipping composer
    // reuses the last output.
    if (((int and 0x0000000B) == 0x00000002) && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val rankUpdating = SnapshotStateKt.b(fragment.getHomeViewModel().rankUpdatingFlow, composer)
      val restartNudge = SnapshotStateKt.b(fragment.getHomeViewModel().restartNudgeState, composer)
      SnapshotStateKt.b(ThriveApplication.getInstance().notificationChannelEnabledFlow, composer)
      val notificationNudge =
        SnapshotStateKt.b(fragment.getHomeViewModel().notificationNudgeState, composer)
      val goals = SnapshotStateKt.b(fragment.getHomeViewModel().goalsState, composer)
      val meditationUiState =
        SnapshotStateKt.b(fragment.getHomeViewModel().meditationUiState, composer)
      val articleUiState = SnapshotStateKt.b(fragment.getHomeViewModel().articleUiState, composer)
      val goalsUi = SnapshotStateKt.b(fragment.getHomeViewModel().goalsUiState, composer)
      val articlesLoading =
        SnapshotStateKt.b(fragment.getHomeViewModel().articlesLoadingState, composer)
      val surveys = SnapshotStateKt.b(fragment.getHomeViewModel().surveysState, composer)
      // Two Boolean flags, both false at first composition and kept across recompositions. They go
      // to CalendarContentLambda as MutableState and are checked together before the loading
      // traces stop.
      composer.startReplaceableGroup(-492369756)
      var rememberedLoading: Any? = composer.rememberedValue()
      if (rememberedLoading === Composer.Empty) {
        rememberedLoading = SnapshotStateKt.g(false)
        composer.updateRememberedValue(rememberedLoading)
      }
      composer.endReplaceableGroup()
      val isLoadingFlag = rememberedLoading as MutableState<*>
      composer.startReplaceableGroup(-492369756)
      var rememberedContentLoaded: Any? = composer.rememberedValue()
      if (rememberedContentLoaded === Composer.Empty) {
        rememberedContentLoaded = SnapshotStateKt.g(false)
        composer.updateRememberedValue(rememberedContentLoaded)
      }
      composer.endReplaceableGroup()
      val isContentLoaded = rememberedContentLoaded as MutableState<*>
      // Splits surveys into three lists by inline position string, walking the list once for each
      // list. Every survey must carry a SurveyPosition.Inline, or the cast throws
      // ClassCastException. A survey whose position is not ABOVE-MED, BELOW-MED or BELOW-ARTICLES
      // goes into no list, and an empty survey list gives three empty lists.
      val aboveMedSurveys = ArrayList<Any?>()
      for (element in surveys.value as List<*>) {
        val surveyPosition = (element as SurveyModel).surveyPosition
        if ((surveyPosition as SurveyPosition.Inline).position == "ABOVE-MED") {
          aboveMedSurveys.add(element)
        }
      }
      val belowMedSurveys = ArrayList<Any?>()
      for (element in surveys.value as List<*>) {
        val surveyPosition = (element as SurveyModel).surveyPosition
        if ((surveyPosition as SurveyPosition.Inline).position == "BELOW-MED") {
          belowMedSurveys.add(element)
        }
      }
      val belowArticlesSurveys = ArrayList<Any?>()
      for (element in surveys.value as List<*>) {
        val surveyPosition = (element as SurveyModel).surveyPosition
        if ((surveyPosition as SurveyPosition.Inline).position == "BELOW-ARTICLES") {
          belowArticlesSurveys.add(element)
        }
      }
      val pollAnswers = SnapshotStateKt.b(fragment.getHomeViewModel().pollAnswersFlow, composer)
      val milestoneDays =
        SnapshotStateKt.b(fragment.getHomeViewModel().milestoneDaysState, composer)
      val isPurchasing = SnapshotStateKt.b(fragment.getHomeViewModel().isPurchasingState, composer)
      val shouldShowLifetimeCard =
        SnapshotStateKt.b(fragment.getHomeViewModel().shouldShowLifetimeCard, composer)
      val reviewCard = SnapshotStateKt.b(fragment.getHomeViewModel().reviewCardState, composer)
      val user = SnapshotStateKt.b(fragment.getHomeViewModel().userState, composer)
      val streak =
        SnapshotStateKt.a(ThriveApplication.getInstance().streakFlow, false, null, composer, 2)
      // The selected date starts as the time of first composition and is then kept across
      // recompositions instead of being refreshed.
      composer.startReplaceableGroup(-492369756)
      var rememberedDate: Any? = composer.rememberedValue()
      if (rememberedDate === Composer.Empty) {
        rememberedDate = SnapshotStateKt.g(Date())
        composer.updateRememberedValue(rememberedDate)
      }
      composer.endReplaceableGroup()
      val selectedDate = rememberedDate as MutableState<*>
      val journeySubscribed =
        SnapshotStateKt.b(fragment.getHomeViewModel().isJourneySubscribed, composer)
      // collectAsStateWithLifecycle collects only while the owning lifecycle is active, unlike the
      // plain State conversions above.
      val shovelHint =
        FlowExtKt.collectAsStateWithLifecycle(
          fragment.getHomeViewModel().shovelHintState, null, null, null, composer, 8, 7
        )
      val monetizationNudge =
        FlowExtKt.collectAsStateWithLifecycle(
          fragment.getHomeViewModel().monetizationNudgeFlow, null, null, null, composer, 8, 7
        )
      val isSyncing =
        FlowExtKt.collectAsStateWithLifecycle(
          fragment.getHomeViewModel().isSyncingState as StateFlow<*>,
          null,
          null,
          null,
          composer,
          8,
          7
        )
      val shouldShowDonateButton =
        FlowExtKt.collectAsStateWithLifecycle(
          fragment.getHomeViewModel().shouldShowDonateButton, null, null, null, composer, 8, 7
        )
      val sharedPref = SnapshotStateKt.b(fragment.sharedPrefFlow, composer)
      val meditationTasks =
        SnapshotStateKt.b(fragment.getHomeViewModel().meditationTasksState, composer)
      val articleTasks = SnapshotStateKt.b(fragment.getHomeViewModel().articleTasksState, composer)
      val syncState =
        FlowExtKt.collectAsStateWithLifecycle(
          ThriveApplication.getInstance().getSyncManager().syncState,
          null,
          null,
          null,
          composer,
          8,
          7
        )
      val freeTrialRepeat =
        FlowExtKt.collectAsStateWithLifecycle(
          fragment.getHomeViewModel().freeTrialRepeatState, null, null, null, composer, 8, 7
        )
      val scrollOffset = SnapshotStateKt.b(fragment.scrollOffsetFlow, composer)
      val latestSyncState =
        FlowExtKt.collectAsStateWithLifecycle(
          ThriveApplication.getInstance().getSyncManager().syncState,
          null,
          null,
          null,
          composer,
          8,
          7
        )
      val selectedTab = SnapshotStateKt.b(fragment.getHomeViewModel().selectedTabState, composer)
      val snackbarShown = SnapshotStateKt.b(fragment.snackbarShownFlow, composer)
      val selectedTabValue: Any = (selectedTab.value as Number).toInt()
      val snackbarShownValue: Any = (snackbarShown.value as Boolean)
      // The banner decision is cached and recomputed only when the selected tab or the snackbar
      // flag changes. A change in the calendar adapter's selected offset alone keeps the cached
      // value.
      composer.startReplaceableGroup(511388516)
      val keysChanged = composer.changed(selectedTabValue) or composer.changed(snackbarShownValue)
      var rememberedShowBanner: Any? = composer.rememberedValue()
      // With no adapter, the banner stays hidden. Otherwise it shows when getDaysDifference from
      // now to the selected day is positive. When the difference is not positive, it shows only if
      // the stored pref value is non-empty, the day is today and userProgressMap is non-empty.
      // Example: difference 2 gives true; difference 0 on today with an empty progress map gives
      // false.
      if (keysChanged || rememberedShowBanner === Composer.Empty) {
        val calendarAdapter = fragment.calendarAdapter
        val shouldShow: Boolean
        if (calendarAdapter != null) {
          val date = fragment.getDateForOffset(calendarAdapter.selectedOffset)
          shouldShow =
            if (Utils.getDaysDifference(Date(), date) > 0) {
              true
            } else if (!Utils.isNullOrEmpty(fragment.prefManager2.getStoredValue()) &&
              Utils.isToday(date)
            ) {
              !Utils.isEmpty(fragment.userProgressMap)
            } else {
              false
            }
        } else {
          shouldShow = false
        }
        rememberedShowBanner = shouldShow
        composer.updateRememberedValue(rememberedShowBanner)
      }
      composer.endReplaceableGroup()
      val eventContent: Boolean = rememberedShowBanner as Boolean
      // isBothEmpty ends up true only when both UI states are present and both lists are empty. A
      // missing state, or any meditation or article, gives false. Example: 0 meditations and 3
      // articles gives false.
      val meditationState = meditationUiState.value as MeditationUiState?
      composer.startReplaceableGroup(-668522650)
      val bothEmpty: Boolean?
      if (meditationState == null) {
        bothEmpty = null
      } else {
        val articleState = articleUiState.value as ArticleUiState?
        val articlesAndMeditationsEmpty: Boolean?
        if (articleState == null) {
          articlesAndMeditationsEmpty = null
        } else {
          // The log message object is rebuilt only when either UI state changes, so TimeLogger
          // gets the same instance while both states stay the same.
          composer.startReplaceableGroup(511388516)
          val statesChanged = composer.changed(meditationState) or composer.changed(articleState)
          var rememberedLog: Any? = composer.rememberedValue()
          if (statesChanged || rememberedLog === Composer.Empty) {
            rememberedLog = ArticlesAndMeditationsLog(meditationState, articleState)
            composer.updateRememberedValue(rememberedLog)
          }
          composer.endReplaceableGroup()
          TimeLogger.log(rememberedLog as Function0<String>)
          val articles = articleState.articles
          // Asks for an image prefetch for every article on each composition that reaches this
          // point. An article with a null id makes requireNotNull throw IllegalArgumentException.
          for (model in articles as List<ArticleTaskModel>) {
            val homeViewModel = fragment.getHomeViewModel()
            val applicationContext = fragment.requireActivity().applicationContext
            val id = requireNotNull(model.id)
            homeViewModel.prefetchImages(applicationContext, id)
          }
          articlesAndMeditationsEmpty = meditationState.meditations.isEmpty() && articles.isEmpty()
        }
        bothEmpty = articlesAndMeditationsEmpty ?: false
      }
      composer.endReplaceableGroup()
      val isBothEmpty = bothEmpty ?: false
      // Stops both home loading traces once both remembered flags are true. The check runs on
      // every composition, so the stop calls repeat for as long as both flags stay true.
      if (readLoadingFlag(isLoadingFlag) && readContentFlag(isContentLoaded)) {
        fragment.mPerformanceTracer.stopTrace("app_home_loading")
        fragment.mPerformanceTracer.stopTrace("app_home_loading_eager")
      }
      val modifier = SizeKt.e(Modifier)
      val backgroundColor = Color.i
      // Arguments are matched by position to CalendarContentLambda's declaration order, and the
      // names on the two sides do not line up one to one. Follow positions, not names, when
      // changing either list.
      val content =
        CalendarContentLambda(
          fragment,
          eventContent,
          composeView,
          isBothEmpty,
          articlesLoading,
          goals,
          scrollOffset,
          selectedDate,
          user,
          aboveMedSurveys,
          belowMedSurveys,
          belowArticlesSurveys,
          isLoadingFlag,
          notificationNudge,
          shouldShowDonateButton,
          freeTrialRepeat,
          pollAnswers,
          milestoneDays,
          isPurchasing,
          restartNudge,
          streak,
          journeySubscribed,
          shouldShowLifetimeCard,
          rankUpdating,
          meditationUiState,
          sharedPref,
          isContentLoaded,
          articleUiState,
          goalsUi,
          reviewCard,
          meditationTasks,
          articleTasks,
          latestSyncState,
          shovelHint,
          syncState,
          isSyncing,
          monetizationNudge
        )
      // Hosts the content lambda under a fixed key, with the Modifier and the background color
      // computed above.
      SurfaceKt.a(
        modifier,
        null,
        backgroundColor,
        0L,
        0.0f,
        0.0f,
        null,
        ComposableLambdaKt.b(composer, -1198104114, content),
        composer,
        12583302,
        122
      )
    }
  }

  /**
   * Both readers cast the flag value to Boolean, so a non-Boolean value throws ClassCastException.
   * They are called together before the traces stop.
   */
  companion object {
    @JvmStatic
    fun readLoadingFlag(state: MutableState<*>): Boolean {
      return state.value as Boolean
    }

    @JvmStatic
    fun readContentFlag(state: MutableState<*>): Boolean {
      return state.value as Boolean
    }
  }
}

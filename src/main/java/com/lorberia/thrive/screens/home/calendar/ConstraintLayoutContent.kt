/*
 * Renders the daily calendar page as the content of a ConstraintLayout: a padded column tied to
 * the first layout reference, then an optional clickable image tied to the second. The column
 * holds a horizontal calendar strip on top, then a locked-day view, a special-day view or a
 * scrolling list of meditation, survey, article, goals and below-article sections, each gated by
 * the State values given to the constructor. Most decisions and click handlers go through the
 * owning CalendarDailyViewBindingFragment, its homeViewModel and its shared preferences. The
 * meditations and articles MutableState flags are written while composing and read by later
 * sections, so the order of those sections matters. After the content is built, onLayoutChanged
 * runs only if the scope's b value differs from the one read at the start.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.VectorResources_androidKt
import androidx.compose.ui.viewinterop.AndroidViewBindingKt
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.google.firebase.auth.FirebaseAuth
import com.microsoft.clarity.i3.e
import com.microsoft.clarity.z0.a_2
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButtonKt
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.maff.MascotData
import com.lorberia.thrive.onboarding.NewUserDataHandler
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.calendar.compose.SurveysKt
import com.lorberia.thrive.screens.home.calendar.compose.articles.ArticleUiState
import com.lorberia.thrive.screens.home.calendar.compose.articles.ArticlesListKt
import com.lorberia.thrive.screens.home.calendar.compose.calendar.BelowArticlesUiState
import com.lorberia.thrive.screens.home.calendar.compose.calendar.ContentAboveMeditationKt
import com.lorberia.thrive.screens.home.calendar.compose.calendar.ContentAboveMeditationUiState
import com.lorberia.thrive.screens.home.calendar.compose.calendar.ContentBelowArticlesKt
import com.lorberia.thrive.screens.home.calendar.compose.calendar.MascotViewKt
import com.lorberia.thrive.screens.home.calendar.compose.collections.GoalsCollectionsKt
import com.lorberia.thrive.screens.home.calendar.compose.collections.GoalsTaskUiState
import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationUiState
import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationsListKt
import com.lorberia.thrive.store.SharedPrefManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import com.lorberia.thrive.domain.model.home.State as TaskState

/**
 * Every constructor value is captured once. The State parameters are read with .value inside
 * invoke, so each pass sees their current contents. The plain lists journeySectionList, surveyList
 * and goalsList stay fixed for the life of this object.
 */
class ConstraintLayoutContent(
    val constraintLayoutScope: ConstraintLayoutScope,
    val onLayoutChanged: () -> Unit,
    val calendarFragment: CalendarDailyViewBindingFragment,
    val showDateHeader: Boolean,
    val rootView: ComposeView,
    val shouldShowSpecialDay: Boolean,
    val sectionMapState: State<Map<Date, List<Any?>>?>,
    val selectedDateState: State<Date?>,
    val calendarSelectionState: State<Boolean>,
    val calendarDateState: MutableState<Date?>,
    val userState: State<UserModel?>,
    val journeySectionList: List<UserJourneyModel>,
    val surveyList: List<Any?>,
    val goalsList: List<UserJourneyModel?>,
    val meditationsShownState: MutableState<Boolean>,
    val showMascotState: State<Boolean>,
    val isTodayState: State<Boolean>,
    val isMeditationBannerState: State<Boolean>,
    val progressMapState: State<Map<Date, List<Int>?>>,
    val isTapHintState: State<Boolean>,
    val rankState: State<Int>,
    val isGoalsVisibleState: State<Boolean>,
    val isArrowVisibleState: State<Boolean>,
    val isNoMeditationState: State<Boolean>,
    val isFirstDayState: State<Boolean>,
    val isLockedState: State<Boolean>,
    val meditationState: State<MeditationUiState?>,
    val queueState: State<QueueObject?>,
    val articlesShownState: MutableState<Boolean>,
    val articleState: State<ArticleUiState?>,
    val goalsTaskState: State<GoalsTaskUiState?>,
    val isBelowVisibleState: State<Boolean>,
    val goalsTasksState: State<List<List<Boolean?>?>?>,
    val articleTasksState: State<List<ArticleTaskModel>?>,
    val isSkippedState: State<Boolean>,
    val isVisibleState: State<Boolean>,
    val isFabEnabledState: State<Boolean>,
    val isExpandedState: State<Boolean>,
    val isShortState: State<Boolean>
) : Function2<Composer, Int, Unit> {

    // Called as a composable lambda with the Composer and the changed bit mask. All drawing
    // happens inside this one call and nothing is returned.
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the changed bits masked by 11 equal exactly 2 and composer.i() is
        // also true. In that single case only composer.E() is called in the else branch.
        if ((changed and 11) != 2 || !composer.i()) {
            val constraintLayoutScope = this.constraintLayoutScope
            // Read before any content is composed so it can be compared at the very end of the
            // body.
            val previousHelpersHashCode = constraintLayoutScope.b
            constraintLayoutScope.f()
            val constrainedLayoutReferences = constraintLayoutScope.e()
            // The first reference anchors the main column. The second anchors the clickable image
            // drawn after the column.
            val creationRef = constrainedLayoutReferences.a()
            val calendarDateSelectRef = constrainedLayoutReferences.b()
            val companion2 = Modifier.z
            // Passed for both the start and end padding of the main column, with 0 for top and
            // bottom.
            val f2 = 20.0f
            val columnModifier = ConstraintLayoutScope.c(
                PaddingKt.k(SizeKt.e(companion2), f2, 0.0f, f2, 0.0f, 10),
                creationRef,
                `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$1`.INSTANCE
            )

            // Outer column
            composer.v(-483455358)
            val verticalArrangement = Arrangement.d
            val horizontalAlignment = Alignment.Companion.n
            val measurePolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer)
            composer.v(-1323940314)
            val compositeKeyHash = composer.G()
            val localMap = composer.n()
            val nodeFactory = ComposeUiNode.Companion.b
            val columnContent = LayoutKt.c(columnModifier)
            if (composer.j() !is Applier<*>) {
                ComposablesKt.c()
            }
            composer.B()
            if (composer.f()) {
                composer.D(nodeFactory)
            } else {
                composer.o()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.g
            Updater.b(composer, measurePolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.Companion.f
            Updater.b(composer, localMap, setCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.Companion.j
            if (composer.f() || composer.w() != compositeKeyHash) {
                a_2.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            a_2.n(0, columnContent, SkippableUpdater(composer), composer, 2058660585)

            // From here on the fragment supplies feature flags, day indices, markedDays, shared
            // preferences and the view model to every section.
            val calendarFragment = this.calendarFragment
            // There are three cases for the top strip. With the flag on and both a section map and
            // a selected date, the bound calendar gets an update callback fed with that data. With
            // the flag on but either value missing, a different binding is used with no update
            // callback. With the flag off, a spacer of the same 84 height stands in for the strip.
            if (this.sectionMapState.value != null && this.selectedDateState.value != null && calendarFragment.featureFlags.isHorizontalCalendarEnabled()) {
                composer.v(263504759)
                val value = this.sectionMapState.value
                // The map is fetched from the State a second time, so it is checked for null again
                // before use.
                if (value != null) {
                    AndroidViewBindingKt.a(
                        `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$1$1`.INSTANCE,
                        SizeKt.b(SizeKt.g(companion2), 0.0f, 84f, 1),
                        `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$1$2`(
                            calendarFragment, value, this.calendarSelectionState, this.selectedDateState
                        ),
                        composer,
                        48,
                        0
                    )
                }
            } else if (calendarFragment.featureFlags.isHorizontalCalendarEnabled()) {
                composer.v(263505893)
                AndroidViewBindingKt.a(
                    `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$2`.INSTANCE,
                    SizeKt.g(companion2),
                    null,
                    composer,
                    48,
                    4
                )
            } else {
                composer.v(263506166)
                SpacerKt.a(SizeKt.h(companion2, 84f), composer)
            }
            composer.J()

            // When showDateHeader is true, the else branch shows the locked-day view. Otherwise
            // the special-day view or the normal scrolling content is drawn.
            if (!this.showDateHeader) {
                // A special day needs the flag and a selected day index other than the current
                // one. In that case this binding replaces the whole scrolling list, so no
                // meditation, article or goals section is drawn.
                if (this.shouldShowSpecialDay && calendarFragment.selectedDayIndex() != calendarFragment.currentDayIndex()) {
                    composer.v(263507773)
                    AndroidViewBindingKt.a(
                        `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$5`.INSTANCE,
                        SizeKt.g(companion2),
                        null,
                        composer,
                        48,
                        4
                    )
                    composer.J()
                } else {
                    composer.v(263508045)
                    // The value 8 is reused for the bottom padding of the scroll area and for both
                    // arguments of contentModifier.
                    val f3 = 8.0f
                    val scrollModifier = ScrollKt.c(
                        PaddingKt.k(SizeKt.c, 0.0f, 0.0f, 0.0f, f3, 7),
                        ScrollKt.b(composer),
                        false,
                        false,
                        14
                    )

                    // Scrollable inner column
                    composer.v(-483455358)
                    // Reuses the outer column's arrangement, alignment, nodeFactory and setter
                    // values. Every section below is a child of this inner column, in source
                    // order.
                    val innerMeasurePolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer)
                    composer.v(-1323940314)
                    val innerKeyHash = composer.G()
                    val innerLocalMap = composer.n()
                    val innerContent = LayoutKt.c(scrollModifier)
                    if (composer.j() !is Applier<*>) {
                        ComposablesKt.c()
                    }
                    composer.B()
                    if (composer.f()) {
                        composer.D(nodeFactory)
                    } else {
                        composer.o()
                    }
                    if (e.E(composer, innerMeasurePolicy, setMeasurePolicy, composer, innerLocalMap, setCompositionLocals) || composer.w() != innerKeyHash) {
                        a_2.m(innerKeyHash, composer, innerKeyHash, setCompositeKeyHash)
                    }
                    innerContent.invoke(SkippableUpdater(composer), composer, 0)
                    composer.v(2058660585)
                    // This modifier is shared by the above-meditation block, the mascot, the goals
                    // collection and the below-articles section, so changing it affects all four.
                    // The article list builds its own modifier.
                    val contentModifier = PaddingKt.h(SizeKt.g(companion2), f3, f3)
                    // A gap of 4 sits above the first section.
                    SpacerKt.a(SizeKt.h(companion2, 4f), composer)

                    composer.v(1546695165)
                    // meditationsShownState is only written further down in this pass. This check
                    // therefore sees what an earlier pass, or the caller, stored there.
                    if (meditationsShownState.value && !showMascotState.value) {
                        val activeJourney = calendarFragment.homeViewModel.userJourney.value
                        // With no active journey the rank falls back to 0, which fails both rank
                        // checks below, so no rating prompt is due.
                        val activeJourneySectionRank = activeJourney?.activeJourneySectionRank ?: 0L
                        // Rate-app prompt becomes due from section 5, and a second time from section 21
                        val firstRatingDue = !SharedPrefManager.getBoolean(calendarFragment.sharedPrefManager.prefs, "PREF_USER_RATED_APP", false) and
                            (activeJourneySectionRank >= 5L)
                        // Uses the non-short-circuit infix `and`, like the line above, so both
                        // preferences are read whatever the rank. Example: rank 22, with only the
                        // first prompt already answered, makes this true while firstRatingDue is
                        // false.
                        val secondRatingDue = (activeJourneySectionRank >= 21L) and
                            !SharedPrefManager.getBoolean(calendarFragment.sharedPrefManager.prefs, "PREF_USER_RATED_APP_SECOND_TIME", false)
                        var ratingEligible = false
                        // Nothing becomes eligible during a first session, even if a prompt is
                        // due.
                        if (!NewUserDataHandler.isFirstSession && (firstRatingDue || secondRatingDue)) {
                            val meditationTasks = calendarFragment.homeViewModel.homeActivityState.value?.meditationTasks
                            // Only the last meditation task decides. At rank 5 it must be
                            // COMPLETE, above rank 5 any state qualifies, and below 5 or with no
                            // tasks the result is false. Example: a last task at rank 6 still open
                            // gives true; at rank 5 still open it gives false.
                            ratingEligible = if (!meditationTasks.isNullOrEmpty()) {
                                val lastTask = meditationTasks.last()
                                if (lastTask.journeySectionRank.toInt() == 5) {
                                    lastTask.state is TaskState.COMPLETE
                                } else {
                                    lastTask.journeySectionRank > 5L
                                }
                            } else {
                                false
                            }
                        }
                        // Even an eligible prompt is hidden whenever isTodayState is true.
                        val showRating = ratingEligible && !isTodayState.value

                        // Banner on the listed days, once per day, after the previous meditation is complete
                        var showBanner = false
                        if ("HABIT".equals("HABIT", ignoreCase = true)) {
                            // requireNotNull throws IllegalArgumentException when the value is
                            // null, so composition stops there instead of continuing.
                            val currentUser = requireNotNull(FirebaseAuth.getInstance().f)
                            if (currentUser.f3()) {
                                val sharedPrefManager = calendarFragment.sharedPrefManager
                                // The stored date defaults to 0, the epoch, which is never today.
                                // The banner stays possible until a date for today is stored under
                                // PREF_BANNER_CROSS_DATE.
                                if (!Utils.isToday(Date(sharedPrefManager.sharedPreferences.getLong("PREF_BANNER_CROSS_DATE", 0L)))) {
                                    val journey = calendarFragment.homeViewModel.userJourney.value
                                    // The banner list is matched against the rank before the
                                    // active one. Example: active rank 8 checks 7. With no
                                    // journey, previousRank is null.
                                    val previousRank: Int? = if (journey != null) journey.activeJourneySectionRank.toInt() - 1 else null
                                    if (CalendarDailyViewBindingFragment.bannerDayIndices.contains(previousRank)) {
                                        val tasks = calendarFragment.homeViewModel.homeActivityState.value?.meditationTasks
                                        if (!tasks.isNullOrEmpty()) {
                                            // The same task list is read again and required to be
                                            // non-null. The emptiness check just above already
                                            // found entries in it.
                                            val currentTasks = requireNotNull(calendarFragment.homeViewModel.homeActivityState.value?.meditationTasks)
                                            // Needs at least two tasks and looks at the second to
                                            // last. Example: with three tasks, index 1 must be
                                            // COMPLETE. A single task keeps the banner hidden.
                                            showBanner = if (currentTasks.size > 1) {
                                                currentTasks[currentTasks.lastIndex - 1].state is TaskState.COMPLETE
                                            } else {
                                                false
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        val isMeditationBanner = isMeditationBannerState.value
                        val progressMap = progressMapState.value
                        val isTapHint = isTapHintState.value
                        val rank = rankState.value
                        val isGoalsVisible = isGoalsVisibleState.value
                        val isArrowVisible = isArrowVisibleState.value
                        val hasMeditation = !isNoMeditationState.value
                        // This applies only on the first day. It is true when the next day index
                        // is in markedDays. Example: selected index 0 checks whether 1 is marked.
                        val isMarkedNextDay = if (isFirstDayState.value) {
                            calendarFragment.markedDays.contains(calendarFragment.selectedDayIndex() + 1)
                        } else {
                            false
                        }
                        // Compares the fragment's selected and current indices directly,
                        // separately from isTodayState.
                        val isToday = calendarFragment.selectedDayIndex() == calendarFragment.currentDayIndex()
                        // Every State value is copied into one ContentAboveMeditationUiState at
                        // this point. The two callbacks send clicks to the fragment and to its
                        // view model.
                        ContentAboveMeditationKt.a(
                            ContentAboveMeditationUiState(
                                showBanner, showRating, isMeditationBanner, journeySectionList, progressMap,
                                isTapHint, rank, isGoalsVisible, isArrowVisible, hasMeditation, isMarkedNextDay, isToday
                            ),
                            contentModifier,
                            `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$6$1`(calendarFragment),
                            `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$6$2`(calendarFragment.homeViewModel),
                            composer,
                            0,
                            0
                        )
                    }
                    composer.J()

                    composer.v(1546697018)
                    // The mascot replaces the lists only on the current day index and needs
                    // mascotData from the hosting activity. requireActivity throws
                    // IllegalStateException when the fragment has no activity, and the cast throws
                    // ClassCastException for any activity other than HomeActivity.
                    if (showMascotState.value && calendarFragment.selectedDayIndex() == calendarFragment.currentDayIndex()) {
                        val activity = calendarFragment.requireActivity()
                        val mascotData = (activity as HomeActivity).mascotData
                        // Without mascot data nothing is drawn here. The block below still clears
                        // both flags for the same condition, so the area stays empty.
                        if (mascotData != null) {
                            MascotViewKt.a(
                                contentModifier,
                                mascotData,
                                `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$6$3$1`(calendarFragment),
                                composer,
                                MascotData.`$stable` shl 3,
                                0
                            )
                        }
                    }
                    composer.J()

                    composer.v(1546697622)
                    val showMascot = showMascotState.value
                    // Same condition as the mascot block. While the mascot is up, both flags are
                    // cleared. That hides the surveys, goals, below-articles section and debug
                    // button further down, since each of them needs both flags true.
                    if (showMascot && calendarFragment.selectedDayIndex() == calendarFragment.currentDayIndex()) {
                        meditationsShownState.value = false
                        articlesShownState.value = false
                    } else if (!isLockedState.value) {
                        val meditationUiState = meditationState.value
                        // With no meditation state, a plain Android view is shown and the flag is
                        // cleared. With a state, the list is drawn and the flag is set, so later
                        // sections know meditations are on screen.
                        if (meditationUiState == null) {
                            composer.v(1546697842)
                            meditationsShownState.value = false
                            AndroidView_androidKt.a(
                                `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$6$4`.INSTANCE,
                                SizeKt.g(companion2),
                                null,
                                composer,
                                54,
                                4
                            )
                        } else {
                            composer.v(1546698652)
                            val listModifier = SizeKt.g(companion2)
                            val queue = queueState.value
                            val onMeditationClick = `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$6$5`(calendarFragment)
                            val flags = QueueObject.`$stable` shl 6 or 6
                            MeditationsListKt.a(listModifier, meditationUiState, queue, onMeditationClick, composer, flags, 0)
                            meditationsShownState.value = true
                        }
                        composer.J()

                        composer.v(1546699334)
                        // articlesShownState is only written further down, so here it holds the
                        // article result of an earlier pass. Surveys appear once both lists were
                        // shown before.
                        if (meditationsShownState.value && articlesShownState.value) {
                            // Surveys are limited to the current day index and a non-empty
                            // surveyList. progressMap is passed through to them.
                            if (calendarFragment.selectedDayIndex() == calendarFragment.currentDayIndex() && surveyList.isNotEmpty()) {
                                val progressMap = progressMapState.value
                                val onSurveyAnswered = `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$6$6`(calendarFragment.homeViewModel)
                                SurveysKt.a(SizeKt.g(companion2), surveyList, progressMap, onSurveyAnswered, composer, 582, 0)
                            }
                        }
                        composer.J()

                        val articleUiState = articleState.value
                        // Mirrors the meditation case: with no article state, a placeholder view
                        // is shown and articlesShownState is cleared.
                        if (articleUiState == null) {
                            composer.v(1546700161)
                            articlesShownState.value = false
                            AndroidView_androidKt.a(
                                `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$6$7`.INSTANCE,
                                SizeKt.g(companion2),
                                null,
                                composer,
                                54,
                                4
                            )
                        } else {
                            composer.v(1546700972)
                            // none also returns true for an empty article list, so a list with no
                            // articles counts as having no completed article.
                            val noArticleCompleted = articleUiState.articles.none { it.state == TaskState.COMPLETE }
                            // The first-article bottom sheet needs a new user, no completed
                            // article and FIRST_ARTICLE_DIALOG_SHOWN still false. The preference
                            // is set to true right after the sheet is requested, so later passes
                            // skip it while that value persists.
                            if (noArticleCompleted && NewUserDataHandler.isNewUser &&
                                !calendarFragment.sharedPrefManager.sharedPreferences.getBoolean("FIRST_ARTICLE_DIALOG_SHOWN", false)
                            ) {
                                calendarFragment.showBottomSheet(FirstArticleBottomSheet(), "FirstArticleBottomSheet")
                                SharedPrefManager.putBoolean(calendarFragment.sharedPrefManager.prefs, "FIRST_ARTICLE_DIALOG_SHOWN", true)
                            }
                            ArticlesListKt.a(
                                articleUiState,
                                this.calendarFragment,
                                PaddingKt.i(SizeKt.g(Modifier.z), 10f, 0.0f, 2),
                                composer,
                                448,
                                0
                            )
                            // Set only after the article list is composed. The survey check above
                            // reads it on the next pass.
                            articlesShownState.value = true
                        }
                        composer.J()
                    } else {
                        // A locked day leaves both flags false, which keeps every flag-gated
                        // section below hidden.
                        meditationsShownState.value = false
                        articlesShownState.value = false
                    }
                    composer.J()

                    composer.v(1546702658)
                    // The goals collection and the below-articles content need both flags true
                    // after this pass's writes, plus the current day index.
                    if (meditationsShownState.value && articlesShownState.value) {
                        if (calendarFragment.selectedDayIndex() == calendarFragment.currentDayIndex()) {
                            composer.v(1546702775)
                            // The goals collection also needs its own feature flag. The
                            // below-articles section is still drawn when that flag is off.
                            if (calendarFragment.featureFlags.isGoalsCollectionEnabled()) {
                                GoalsCollectionsKt.a(
                                    goalsTaskState.value,
                                    `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$6$9`(calendarFragment),
                                    contentModifier,
                                    composer,
                                    0,
                                    0
                                )
                            }
                            composer.J()
                            val isBelowVisible = isBelowVisibleState.value
                            // The inverse of isMarkedNextDay above. On the first day it is true
                            // when the next index is missing from markedDays; on any other day it
                            // is false. Example: index 0 with markedDays containing 1 gives false.
                            val isUnmarkedNextDay = if (isFirstDayState.value) {
                                !calendarFragment.markedDays.contains(calendarFragment.selectedDayIndex() + 1)
                            } else {
                                false
                            }
                            val progressMap = progressMapState.value
                            val goalsTasks = goalsTasksState.value
                            val articleTasks = articleTasksState.value
                            val isSkipped = isSkippedState.value
                            // As with the section above, State values are copied here into one
                            // BelowArticlesUiState, together with the fixed goalsList. The
                            // callbacks go to the fragment and to its view model.
                            ContentBelowArticlesKt.a(
                                BelowArticlesUiState(
                                    this.goalsList, isUnmarkedNextDay, isBelowVisible, progressMap, goalsTasks,
                                    articleTasks, isSkipped
                                ),
                                `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$6$10`(calendarFragment),
                                `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$6$11`(calendarFragment.homeViewModel),
                                contentModifier,
                                composer,
                                0,
                                0
                            )
                        }
                    }
                    composer.J()

                    composer.v(1546704508)
                    // The debug button needs both flags true and
                    // ThriveApplication.isDebugMenuEnabled. Its click is handled by the fragment.
                    if (meditationsShownState.value && articlesShownState.value && ThriveApplication.isDebugMenuEnabled) {
                        val buttonModifier = PaddingKt.g(Modifier.z, 16f)
                        RoundedIconButtonKt.a(
                            `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$6$12`(calendarFragment),
                            buttonModifier,
                            false,
                            "Debug Menu",
                            2131231212,
                            false,
                            null,
                            0L,
                            12f,
                            null,
                            composer,
                            100666416,
                            740
                        )
                    }
                    composer.J()
                    // A gap of 32 ends the scrolling content.
                    SpacerKt.a(SizeKt.h(Modifier.z, 32f), composer)
                    composer.J()
                    composer.q()
                    composer.J()
                    composer.J()
                    composer.J()
                }
            } else {
                composer.v(263506316)
                // The locked view's date comes from the adapter's selected position. It is written
                // into calendarDateState and read straight back for formatting.
                val adapter = calendarFragment.horizontalCalendarViewAdapter
                val date = calendarFragment.dateAtPosition(adapter.selectedPosition)
                calendarDateState.value = date
                val lockedTitle = rootView.resources.getString(2132017259)
                val calendarDate = calendarDateState.value
                // The pattern MMM dd gives the short month name in the device locale and a
                // two-digit day, so day 5 prints as 05. The title joins the string resource and
                // this text with a single space.
                val formattedDate = SimpleDateFormat("MMM dd", Locale.getDefault()).format(calendarDate)
                val title = "$lockedTitle $formattedDate"
                val description = rootView.resources.getString(2132017258)
                val user = userState.value
                // toString is called on the nullable value, so a missing user or missing pref time
                // yields the text null.
                val meditationPrefTime = (user?.userMeditationPrefTime).toString()
                // The update callback receives the fragment, the title, the description, the pref
                // time and calendarDateState.
                AndroidViewBindingKt.a(
                    `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$3`.INSTANCE,
                    SizeKt.g(companion2),
                    `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$2$4`(
                        this.calendarFragment, title, description, meditationPrefTime, this.calendarDateState
                    ),
                    composer,
                    48,
                    0
                )
                composer.J()
            }
            composer.J()
            composer.q()
            composer.J()
            composer.J()

            composer.v(-768441723)
            // The clickable image outside the column shows only when both isVisibleState and
            // isFabEnabledState are true.
            if (this.isVisibleState.value && this.isFabEnabledState.value) {
                val arrowOffset = Ref.FloatRef()
                // The offset is kept in a FloatRef so the constraint lambda can capture it. It is
                // 136 when expanded and 80 otherwise, minus 64 when short. Examples: expanded and
                // short gives 72; collapsed and short gives 16.
                arrowOffset.element = if (this.isExpandedState.value) 136f else 80f
                if (this.isShortState.value) {
                    arrowOffset.element -= 64f
                }
                // The image gets size 56, a rounded shadow of 8 and the second layout reference.
                // Its click is handled by the fragment.
                ImageKt.b(
                    VectorResources_androidKt.b(2131231204, composer),
                    ClickableKt.c(
                        ConstraintLayoutScope.c(
                            ShadowKt.a(SizeKt.q(Modifier.z, 56f), 8f, RoundedCornerShapeKt.a,
                                false, 28),
                            calendarDateSelectRef,
                            `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$3`(arrowOffset)
                        ),
                        false,
                        `CalendarDailyViewBindingFragment$onCreateView$2$1$1$1$4`(calendarFragment),
                        7
                    ),
                    0.0f,
                    composer,
                    48,
                    120
                )
            }
            composer.J()
            // Compared only after all content above is composed, so onLayoutChanged runs at most
            // once per pass, and only when b changed.
            if (constraintLayoutScope.b != previousHelpersHashCode) {
                onLayoutChanged()
            }
        } else {
            // Reached only when the masked changed bits equal 2 and composer.i() is true. No State
            // of this object is read on this path.
            composer.E()
        }
    }
}
